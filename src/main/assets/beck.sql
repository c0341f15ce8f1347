CREATE TABLE position_title_info (
  title_id    INTEGER PRIMARY KEY,
  title_name  TEXT    NOT NULL,
  is_valid    INTEGER NOT NULL DEFAULT 1
);
CREATE TABLE exam_subject (
  id            INTEGER PRIMARY KEY,
  subject_name  TEXT    NOT NULL,
  is_valid      INTEGER NOT NULL DEFAULT 1
);
CREATE TABLE subject_position_relation (
  id          INTEGER PRIMARY KEY,
  title_id    INTEGER NOT NULL REFERENCES position_title_info(title_id),
  subject_id  INTEGER NOT NULL REFERENCES exam_subject(id)
);
CREATE TABLE product_subject_relation (
  id               INTEGER PRIMARY KEY,
  subject_id       INTEGER NOT NULL REFERENCES exam_subject(id),
  exam_begin_date  TEXT
);
CREATE TABLE exam_outline (
  outline_id   INTEGER PRIMARY KEY,
  parent_id    INTEGER NOT NULL DEFAULT 0,
  subject_id   INTEGER NOT NULL REFERENCES exam_subject(id),
  course_name  TEXT    NOT NULL,
  is_valid     INTEGER NOT NULL DEFAULT 1
);
CREATE TABLE high_frequency_test (
  high_id     INTEGER PRIMARY KEY,
  outline_id  INTEGER NOT NULL REFERENCES exam_outline(outline_id),
  name        TEXT,
  content     TEXT
);
CREATE TABLE custom_question_type (
  custom_id    INTEGER PRIMARY KEY,
  custom_name  TEXT
);
CREATE TABLE choice_questions (
  choice_id       INTEGER PRIMARY KEY,
  subject_id      INTEGER NOT NULL REFERENCES exam_subject(id),
  outlet_id       INTEGER NOT NULL REFERENCES exam_outline(outline_id),
  custom_id       INTEGER NOT NULL,
  choice_content  TEXT,
  choice_parse    TEXT,
  is_img          INTEGER NOT NULL DEFAULT 0,
  is_valid        INTEGER NOT NULL DEFAULT 1,
  img_content     BLOB
);
CREATE TABLE choice_items (
  id            INTEGER PRIMARY KEY,
  choice_id     INTEGER NOT NULL REFERENCES choice_questions(choice_id),
  item_number   TEXT,
  item_content  TEXT,
  is_answer     INTEGER NOT NULL DEFAULT 0,
  is_img        INTEGER NOT NULL DEFAULT 0,
  img_content   BLOB
);
CREATE TABLE compatibility_info (
  id           INTEGER PRIMARY KEY,
  subject_id   INTEGER NOT NULL REFERENCES exam_subject(id),
  outlet_id    INTEGER NOT NULL REFERENCES exam_outline(outline_id),
  custom_id    INTEGER NOT NULL,
  title        TEXT,
  memo         TEXT,
  is_img       INTEGER NOT NULL DEFAULT 0,
  is_valid     INTEGER NOT NULL DEFAULT 1,
  img_content  BLOB
);
CREATE TABLE compatibility_questions (
  question_id       INTEGER PRIMARY KEY,
  compatibility_id  INTEGER NOT NULL REFERENCES compatibility_info(id),
  memo              INTEGER,
  answer_id         INTEGER,
  choice_content    TEXT,
  choice_parse      TEXT,
  is_img            INTEGER NOT NULL DEFAULT 0,
  img_content       BLOB
);
CREATE TABLE compatibility_items (
  item_id           INTEGER PRIMARY KEY,
  compatibility_id  INTEGER NOT NULL REFERENCES compatibility_info(id),
  memo              INTEGER,
  item_number       TEXT,
  item_content      TEXT,
  is_img            INTEGER NOT NULL DEFAULT 0,
  img_content       BLOB
);
CREATE TABLE exam_paper (
  paper_id      INTEGER PRIMARY KEY,
  paper_name    TEXT,
  subject_id    INTEGER REFERENCES exam_subject(id),
  type          INTEGER,
  screening     INTEGER,
  year          TEXT,
  fullmark      REAL,
  total_amount  INTEGER,
  answer_time   INTEGER,
  points        INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE exam_paper_content (
  id         INTEGER PRIMARY KEY,
  paper_id   INTEGER NOT NULL REFERENCES exam_paper(paper_id),
  item_id    INTEGER NOT NULL,
  custom_id  INTEGER NOT NULL
);
CREATE TABLE subject_position_paper (
  id         INTEGER PRIMARY KEY,
  title_id   INTEGER NOT NULL REFERENCES position_title_info(title_id),
  type       INTEGER NOT NULL,
  screening  INTEGER NOT NULL,
  paperlist  TEXT    NOT NULL DEFAULT ''
);
CREATE TABLE parameter (
  param_key    TEXT PRIMARY KEY,
  param_value  TEXT
);
CREATE TABLE myuser (
  user_id         INTEGER PRIMARY KEY,
  login_name      TEXT,
  password        TEXT,
  title_id        INTEGER,
  title_name      TEXT DEFAULT '',
  select_id       INTEGER,
  numberDay_date  TEXT,
  invite_key      TEXT,
  currentPoints   INTEGER DEFAULT 0,
  totalPoints     INTEGER DEFAULT 0
);
CREATE TABLE point_transaction (
  id            INTEGER PRIMARY KEY,
  user_id       INTEGER,
  point_value   INTEGER DEFAULT 0,
  description   TEXT,
  operate_time  TEXT
);
CREATE TABLE exchange_paper (
  id        INTEGER PRIMARY KEY,
  user_id   INTEGER,
  paper_id  INTEGER
);
CREATE TABLE user_collection (
  id          INTEGER PRIMARY KEY,
  user_id     INTEGER,
  item_id     INTEGER,
  type_id     INTEGER,
  outline_id  INTEGER,
  subject_id  INTEGER,
  add_time    TEXT
);
CREATE TABLE user_note (
  id           INTEGER PRIMARY KEY,
  user_id      INTEGER,
  item_id      INTEGER,
  type_id      INTEGER,
  outline_id   INTEGER,
  subject_id   INTEGER,
  note         TEXT,
  add_time     TEXT,
  update_time  TEXT
);
CREATE TABLE user_exercise (
  id             INTEGER PRIMARY KEY,
  user_id        INTEGER,
  subject_id     INTEGER,
  outline_id     INTEGER,
  assurate_rate  TEXT,
  amount         INTEGER,
  end_time       TEXT
);
CREATE TABLE user_exercise_ext (
  id           INTEGER PRIMARY KEY,
  exercise_id  INTEGER REFERENCES user_exercise(id),
  user_id      INTEGER,
  subject_id   INTEGER,
  outline_id   INTEGER,
  item_id      INTEGER,
  type_id      INTEGER,
  priority     INTEGER,
  user_answer  TEXT,
  is_right     INTEGER DEFAULT 0
);
CREATE TABLE user_exam (
  id            INTEGER PRIMARY KEY,
  user_id       INTEGER,
  paper_id      INTEGER REFERENCES exam_paper(paper_id),
  subject_id    INTEGER,
  type          INTEGER,
  begin_time    TEXT,
  end_time      TEXT,
  score         TEXT,
  right_amount  INTEGER DEFAULT 0,
  wrong_amount  INTEGER DEFAULT 0,
  user_answer   TEXT
);
CREATE TABLE userquestionorder (
  id          INTEGER PRIMARY KEY,
  user_id     INTEGER,
  item_id     INTEGER,
  outline_id  INTEGER,
  question    TEXT
);
CREATE TABLE userexamorder (
  id         INTEGER PRIMARY KEY,
  user_id    INTEGER,
  mark_id    INTEGER,
  mark_time  INTEGER,
  paper_id   INTEGER,
  question   TEXT
);
CREATE TABLE user_wrong (
  id          INTEGER PRIMARY KEY,
  user_id     INTEGER,
  item_id     INTEGER,
  type_id     INTEGER,
  outline_id  INTEGER,
  subject_id  INTEGER,
  add_time    TEXT
);
INSERT INTO parameter (param_key,param_value) VALUES ('db_key','1');
INSERT INTO position_title_info (title_id,title_name,is_valid) VALUES (1,'执业药师',1);
INSERT INTO position_title_info (title_id,title_name,is_valid) VALUES (2,'执业护士',1);
INSERT INTO exam_subject (id,subject_name,is_valid) VALUES (1,'药学专业知识',1);
INSERT INTO exam_subject (id,subject_name,is_valid) VALUES (2,'药学综合知识与技能',1);
INSERT INTO exam_subject (id,subject_name,is_valid) VALUES (3,'基础护理学',1);
INSERT INTO subject_position_relation (id,title_id,subject_id) VALUES (1,1,1);
INSERT INTO subject_position_relation (id,title_id,subject_id) VALUES (2,1,2);
INSERT INTO subject_position_relation (id,title_id,subject_id) VALUES (3,2,3);
INSERT INTO product_subject_relation (id,subject_id,exam_begin_date) VALUES (1,2,'10/17/2027');
INSERT INTO product_subject_relation (id,subject_id,exam_begin_date) VALUES (2,3,'05/15/2027');
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (1,0,1,'第一章 药理学基础',1);
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (11,1,1,'第一节 药效学与药动学',1);
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (12,1,1,'第二节 药物相互作用',1);
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (2,0,2,'第一章 处方调剂',1);
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (21,2,2,'第一节 处方',1);
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (3,0,3,'第一章 生命体征',1);
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (31,3,3,'第一节 体温',1);
INSERT INTO choice_questions (choice_id,subject_id,outlet_id,custom_id,choice_content,choice_parse,is_img,is_valid) VALUES (1,1,11,6,'药物的治疗指数是指','治疗指数为半数致死量与半数有效量之比(LD50/ED50)，越大越安全。',0,1);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1001,1,'A','LD50/ED50',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1002,1,'B','ED50/LD50',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1003,1,'C','LD5/ED95',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1004,1,'D','ED95/LD5',0,0);
INSERT INTO choice_questions (choice_id,subject_id,outlet_id,custom_id,choice_content,choice_parse,is_img,is_valid) VALUES (2,1,11,7,'女，45岁。服用地高辛一周后出现恶心、呕吐、黄视。最可能的原因是','恶心、呕吐和黄视、绿视是地高辛中毒的典型表现。',0,1);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1005,2,'A','过敏反应',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1006,2,'B','地高辛中毒',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1007,2,'C','停药反应',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1008,2,'D','特异质反应',0,0);
INSERT INTO choice_questions (choice_id,subject_id,outlet_id,custom_id,choice_content,choice_parse,is_img,is_valid) VALUES (3,1,11,12,'影响药物吸收的因素有','药物的理化性质、给药途径和胃肠道pH都影响吸收；半衰期反映消除。',0,1);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1009,3,'A','药物的理化性质',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1010,3,'B','给药途径',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1011,3,'C','胃肠道pH',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1012,3,'D','药物的半衰期',0,0);
INSERT INTO choice_questions (choice_id,subject_id,outlet_id,custom_id,choice_content,choice_parse,is_img,is_valid) VALUES (4,2,21,6,'处方中“bid”的含义是','bid为每日两次，tid为每日三次，qd为每日一次。',0,1);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1013,4,'A','每日一次',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1014,4,'B','每日两次',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1015,4,'C','每日三次',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1016,4,'D','睡前',0,0);
INSERT INTO choice_questions (choice_id,subject_id,outlet_id,custom_id,choice_content,choice_parse,is_img,is_valid) VALUES (5,3,31,6,'成人腋下温度的正常范围是','腋温正常范围为36.0～37.0℃。',0,1);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1017,5,'A','35.0～36.0℃',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1018,5,'B','36.0～37.0℃',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1019,5,'C','36.5～37.5℃',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1020,5,'D','37.0～38.0℃',0,0);
INSERT INTO compatibility_info (id,subject_id,outlet_id,custom_id,title,memo,is_img,is_valid) VALUES (101,1,11,8,'男，65岁。高血压合并糖尿病，尿蛋白阳性。',NULL,0,1);
INSERT INTO compatibility_questions (question_id,compatibility_id,memo,answer_id,choice_content,choice_parse,is_img) VALUES (2001,101,1,3002,'首选的降压药是','血管紧张素转换酶抑制剂可减少尿蛋白，适用于合并糖尿病肾病者。',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3001,101,1,'A','氢氯噻嗪',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3002,101,1,'B','卡托普利',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3003,101,1,'C','普萘洛尔',0);
INSERT INTO compatibility_questions (question_id,compatibility_id,memo,answer_id,choice_content,choice_parse,is_img) VALUES (2002,101,2,3004,'该药最常见的不良反应是','卡托普利最常见的不良反应是刺激性干咳。',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3004,101,2,'A','干咳',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3005,101,2,'B','心动过缓',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3006,101,2,'C','低血钾',0);
INSERT INTO compatibility_info (id,subject_id,outlet_id,custom_id,title,memo,is_img,is_valid) VALUES (102,1,11,9,'女，30岁。诊断为缺铁性贫血，需口服铁剂。',NULL,0,1);
INSERT INTO compatibility_questions (question_id,compatibility_id,memo,answer_id,choice_content,choice_parse,is_img) VALUES (2003,102,3,3007,'口服铁剂时宜同服','维生素C可将三价铁还原为二价铁，促进吸收。',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3007,102,3,'A','维生素C',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3008,102,3,'B','牛奶',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3009,102,3,'C','浓茶',0);
INSERT INTO compatibility_info (id,subject_id,outlet_id,custom_id,title,memo,is_img,is_valid) VALUES (103,1,11,11,'男，50岁。房颤，长期服用华法林。',NULL,0,1);
INSERT INTO compatibility_questions (question_id,compatibility_id,memo,answer_id,choice_content,choice_parse,is_img) VALUES (2004,103,4,3010,'监测其抗凝效果的指标是','华法林用国际标准化比值(INR)监测。',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3010,103,4,'A','国际标准化比值',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3011,103,4,'B','血小板计数',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3012,103,4,'C','空腹血糖',0);
INSERT INTO compatibility_info (id,subject_id,outlet_id,custom_id,title,memo,is_img,is_valid) VALUES (104,1,11,10,NULL,'<p>A. 阿托品　B. 肾上腺素　C. 纳洛酮　D. 氟马西尼</p>',0,1);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3013,104,NULL,'A','阿托品',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3014,104,NULL,'B','肾上腺素',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3015,104,NULL,'C','纳洛酮',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3016,104,NULL,'D','氟马西尼',0);
INSERT INTO compatibility_questions (question_id,compatibility_id,memo,answer_id,choice_content,choice_parse,is_img) VALUES (2005,104,NULL,3013,'有机磷农药中毒选用','阿托品拮抗有机磷中毒的M样症状。',0);
INSERT INTO compatibility_questions (question_id,compatibility_id,memo,answer_id,choice_content,choice_parse,is_img) VALUES (2006,104,NULL,3015,'阿片类药物中毒选用','纳洛酮是阿片受体拮抗剂。',0);
INSERT INTO exam_paper (paper_id,paper_name,subject_id,type,screening,year,fullmark,total_amount,answer_time,points) VALUES (1,'模拟试卷一',1,1,1,'2026',100,7,90,0);
INSERT INTO exam_paper (paper_id,paper_name,subject_id,type,screening,year,fullmark,total_amount,answer_time,points) VALUES (2,'模拟试卷二',1,1,1,'2026',100,3,60,100);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (1,1,1,6);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (2,1,2,7);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (3,1,3,12);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (4,1,101,8);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (5,1,102,9);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (6,1,103,11);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (7,1,104,10);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (8,2,1,6);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (9,2,3,12);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (10,2,104,10);
INSERT INTO subject_position_paper (id,title_id,type,screening,paperlist) VALUES (1,1,1,1,'1,2');
