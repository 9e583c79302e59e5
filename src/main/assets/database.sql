CREATE TABLE ANNI (_id INTEGER PRIMARY KEY, ANNO TEXT);
CREATE TABLE DOMANDE (_id INTEGER PRIMARY KEY, ID_DOMANDA INTEGER, ID_ANNO INTEGER, TESTO TEXT, ID_RISPOSTA_ESATTA INTEGER, RISULTATO INTEGER DEFAULT 0, N_RISPOSTE_FORNITE INTEGER DEFAULT 0);
CREATE TABLE RISPOSTE (_id INTEGER PRIMARY KEY, ID_DOMANDA INTEGER, LETTERA TEXT, TESTO TEXT);

INSERT INTO ANNI (_id, ANNO) VALUES (1, '2011'), (2, '2012');

INSERT INTO DOMANDE (_id, ID_DOMANDA, ID_ANNO, TESTO, ID_RISPOSTA_ESATTA) VALUES
(1, 1, 1, '<p>Qual è il principale neurotrasmettitore della giunzione neuromuscolare?</p>', 2),
(2, 2, 1, '<p>Quale vitamina è necessaria per la sintesi dei fattori II, VII, IX e X della coagulazione?</p>', 9),
(3, 3, 1, '<p>Quale organo produce l''insulina?</p>', 11),
(4, 4, 2, '<p>Quale valvola separa l''atrio sinistro dal ventricolo sinistro?</p>', 20),
(5, 5, 2, '<p>Qual è l''agente eziologico della tubercolosi?</p>', 23),
(6, 6, 2, '<p>Qual è il principale catione intracellulare?</p>', 29);

INSERT INTO RISPOSTE (_id, ID_DOMANDA, LETTERA, TESTO) VALUES
(1, 1, 'A', '<p>Dopamina</p>'), (2, 1, 'B', '<p>Acetilcolina</p>'), (3, 1, 'C', '<p>Serotonina</p>'), (4, 1, 'D', '<p>GABA</p>'), (5, 1, 'E', '<p>Glicina</p>'),
(6, 2, 'A', '<p>Vitamina A</p>'), (7, 2, 'B', '<p>Vitamina B<sub>12</sub></p>'), (8, 2, 'C', '<p>Vitamina C</p>'), (9, 2, 'D', '<p>Vitamina K</p>'), (10, 2, 'E', '<p>Vitamina E</p>'),
(11, 3, 'A', '<p>Pancreas</p>'), (12, 3, 'B', '<p>Fegato</p>'), (13, 3, 'C', '<p>Milza</p>'), (14, 3, 'D', '<p>Rene</p>'), (15, 3, 'E', '<p>Surrene</p>'),
(16, 4, 'A', '<p>Tricuspide</p>'), (17, 4, 'B', '<p>Polmonare</p>'), (18, 4, 'C', '<p>Aortica</p>'), (19, 4, 'D', '<p>Valvola di Eustachio</p>'), (20, 4, 'E', '<p>Mitrale</p>'),
(21, 5, 'A', '<p><i>Treponema pallidum</i></p>'), (22, 5, 'B', '<p><i>Staphylococcus aureus</i></p>'), (23, 5, 'C', '<p><i>Mycobacterium tuberculosis</i></p>'), (24, 5, 'D', '<p><i>Escherichia coli</i></p>'), (25, 5, 'E', '<p><i>Candida albicans</i></p>'),
(26, 6, 'A', '<p>Sodio</p>'), (27, 6, 'B', '<p>Calcio</p>'), (28, 6, 'C', '<p>Magnesio</p>'), (29, 6, 'D', '<p>Potassio</p>'), (30, 6, 'E', '<p>Cloro</p>');
