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
INSERT INTO parameter (param_key,param_value) VALUES ('db_key','0');
INSERT INTO position_title_info (title_id,title_name,is_valid) VALUES (1,'临床执业医师',1);
INSERT INTO position_title_info (title_id,title_name,is_valid) VALUES (2,'护士执业资格',1);
INSERT INTO exam_subject (id,subject_name,is_valid) VALUES (1,'基础医学综合',1);
INSERT INTO exam_subject (id,subject_name,is_valid) VALUES (2,'临床医学综合',1);
INSERT INTO exam_subject (id,subject_name,is_valid) VALUES (3,'护理学基础',1);
INSERT INTO subject_position_relation (id,title_id,subject_id) VALUES (1,1,1);
INSERT INTO subject_position_relation (id,title_id,subject_id) VALUES (2,1,2);
INSERT INTO subject_position_relation (id,title_id,subject_id) VALUES (3,2,3);
INSERT INTO product_subject_relation (id,subject_id,exam_begin_date) VALUES (1,2,'06/13/2027');
INSERT INTO product_subject_relation (id,subject_id,exam_begin_date) VALUES (2,3,'10/16/2027');
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (1,0,1,'第一章 生理学',1);
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (11,1,1,'第一节 细胞的基本功能',1);
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (12,1,1,'第二节 血液',1);
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (2,0,2,'第一章 呼吸系统',1);
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (21,2,2,'第一节 慢性阻塞性肺疾病',1);
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (3,0,3,'第一章 生命体征',1);
INSERT INTO exam_outline (outline_id,parent_id,subject_id,course_name,is_valid) VALUES (31,3,3,'第一节 体温',1);
INSERT INTO choice_questions (choice_id,subject_id,outlet_id,custom_id,choice_content,choice_parse,is_img,is_valid) VALUES (101,1,11,6,'细胞膜内外正常Na+和K+浓度差的形成和维持是由于','钠钾泵分解ATP，逆浓度差转运Na+和K+，形成并维持膜内外的浓度差。',0,1);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1001,101,'A','膜在安静时对K+通透性大',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1002,101,'B','膜在兴奋时对Na+通透性增加',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1003,101,'C','Na+、K+易化扩散的结果',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1004,101,'D','细胞膜上钠钾泵的作用',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1005,101,'E','细胞膜上ATP的作用',0,0);
INSERT INTO choice_questions (choice_id,subject_id,outlet_id,custom_id,choice_content,choice_parse,is_img,is_valid) VALUES (102,1,11,7,'男，25岁。大量出汗后口渴、尿少，血浆晶体渗透压升高。此时尿量减少主要是由于','血浆晶体渗透压升高，刺激下丘脑渗透压感受器，抗利尿激素分泌增多，尿量减少。',0,1);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1006,102,'A','肾小球滤过率增加',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1007,102,'B','抗利尿激素分泌增多',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1008,102,'C','醛固酮分泌减少',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1009,102,'D','肾血流量增加',0,0);
INSERT INTO choice_questions (choice_id,subject_id,outlet_id,custom_id,choice_content,choice_parse,is_img,is_valid) VALUES (103,1,11,12,'属于细胞膜物质转运方式的有','单纯扩散、易化扩散和主动转运都是细胞膜的物质转运方式；滤过不是。',0,1);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1010,103,'A','单纯扩散',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1011,103,'B','易化扩散',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1012,103,'C','主动转运',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1013,103,'D','滤过',0,0);
INSERT INTO choice_questions (choice_id,subject_id,outlet_id,custom_id,choice_content,choice_parse,is_img,is_valid) VALUES (104,2,21,6,'慢性阻塞性肺疾病最主要的病因是','吸烟是慢性阻塞性肺疾病最重要的环境致病因素。',0,1);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1014,104,'A','吸烟',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1015,104,'B','感染',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1016,104,'C','过敏',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1017,104,'D','遗传',0,0);
INSERT INTO choice_questions (choice_id,subject_id,outlet_id,custom_id,choice_content,choice_parse,is_img,is_valid) VALUES (105,3,31,6,'成人腋下温度的正常范围是','腋温正常范围为36.0～37.0℃。',0,1);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1018,105,'A','35.0～36.0℃',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1019,105,'B','36.0～37.0℃',1,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1020,105,'C','36.5～37.5℃',0,0);
INSERT INTO choice_items (id,choice_id,item_number,item_content,is_answer,is_img) VALUES (1021,105,'D','37.0～38.0℃',0,0);
INSERT INTO compatibility_info (id,subject_id,outlet_id,custom_id,title,memo,is_img,is_valid) VALUES (501,1,11,8,'女，30岁。因失血性休克入院，血压70/50mmHg，心率120次/分。',NULL,0,1);
INSERT INTO compatibility_questions (question_id,compatibility_id,memo,answer_id,choice_content,choice_parse,is_img) VALUES (2001,501,1,3002,'此时体内首先增多的激素是','失血后交感-肾上腺髓质系统首先兴奋，肾上腺素分泌增多。',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3001,501,1,'A','胰岛素',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3002,501,1,'B','肾上腺素',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3003,501,1,'C','甲状腺素',0);
INSERT INTO compatibility_questions (question_id,compatibility_id,memo,answer_id,choice_content,choice_parse,is_img) VALUES (2002,501,2,3005,'此时尿量减少的主要原因是','血压下降使肾小球毛细血管血压降低，滤过率减少。',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3004,501,2,'A','肾小管重吸收减少',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3005,501,2,'B','肾小球滤过率降低',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3006,501,2,'C','血浆胶体渗透压降低',0);
INSERT INTO compatibility_info (id,subject_id,outlet_id,custom_id,title,memo,is_img,is_valid) VALUES (502,1,11,9,'男，60岁。活动后心悸、气短，听诊心率110次/分。',NULL,0,1);
INSERT INTO compatibility_questions (question_id,compatibility_id,memo,answer_id,choice_content,choice_parse,is_img) VALUES (2003,502,3,3008,'心率加快时，心动周期中缩短最明显的是','心率加快时舒张期缩短比收缩期明显。',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3007,502,3,'A','收缩期',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3008,502,3,'B','舒张期',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3009,502,3,'C','等容收缩期',0);
INSERT INTO compatibility_info (id,subject_id,outlet_id,custom_id,title,memo,is_img,is_valid) VALUES (503,1,11,11,'女，50岁。血红蛋白80g/L，红细胞体积小，血清铁降低。',NULL,0,1);
INSERT INTO compatibility_questions (question_id,compatibility_id,memo,answer_id,choice_content,choice_parse,is_img) VALUES (2004,503,4,3010,'最可能的诊断是','小细胞低色素性贫血伴血清铁降低，提示缺铁性贫血。',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3010,503,4,'A','缺铁性贫血',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3011,503,4,'B','巨幼细胞贫血',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3012,503,4,'C','再生障碍性贫血',0);
INSERT INTO compatibility_info (id,subject_id,outlet_id,custom_id,title,memo,is_img,is_valid) VALUES (504,1,11,10,NULL,'<p>A. 单纯扩散　B. 易化扩散　C. 主动转运　D. 胞吐</p>',0,1);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3013,504,NULL,'A','单纯扩散',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3014,504,NULL,'B','易化扩散',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3015,504,NULL,'C','主动转运',0);
INSERT INTO compatibility_items (item_id,compatibility_id,memo,item_number,item_content,is_img) VALUES (3016,504,NULL,'D','胞吐',0);
INSERT INTO compatibility_questions (question_id,compatibility_id,memo,answer_id,choice_content,choice_parse,is_img) VALUES (2005,504,NULL,3013,'O2和CO2进出细胞膜的方式是','脂溶性小分子气体以单纯扩散通过细胞膜。',0);
INSERT INTO compatibility_questions (question_id,compatibility_id,memo,answer_id,choice_content,choice_parse,is_img) VALUES (2006,504,NULL,3016,'神经末梢释放递质的方式是','递质以胞吐方式释放。',0);
INSERT INTO exam_paper (paper_id,paper_name,subject_id,type,screening,year,fullmark,total_amount,answer_time,points) VALUES (1,'模拟试卷一',1,1,1,'2026',100,7,60,0);
INSERT INTO exam_paper (paper_id,paper_name,subject_id,type,screening,year,fullmark,total_amount,answer_time,points) VALUES (2,'模拟试卷二',1,1,1,'2026',100,3,30,100);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (1,1,101,6);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (2,1,102,7);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (3,1,103,12);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (4,1,501,8);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (5,1,502,9);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (6,1,503,11);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (7,1,504,10);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (8,2,101,6);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (9,2,501,8);
INSERT INTO exam_paper_content (id,paper_id,item_id,custom_id) VALUES (10,2,504,10);
INSERT INTO subject_position_paper (id,title_id,type,screening,paperlist) VALUES (1,1,1,1,'1,2');
