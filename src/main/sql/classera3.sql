-- Schema of assets/classera3.sqlite, the database that DBHelper copies on first start
-- (database/DBHelper.createDataBase); the build makes that asset from this file.
-- One table per table DBHelper uses, with the columns DBHelper writes or reads.
-- DBHelper reads every column by name (getColumnIndex), so the column order only follows
-- the insert methods. The getters use SELECT DISTINCT *, so only the tables whose queries
-- name a row key (_id or id) get one. All values are TEXT.

CREATE TABLE user (username TEXT, userid TEXT, useremail TEXT, user_img_url TEXT, grade TEXT, score TEXT,
    school_name TEXT, score_img TEXT, user_gender TEXT, user_bio TEXT, sem_id TEXT, level_id TEXT, year_id TEXT);
CREATE TABLE father (username TEXT, userid TEXT, useremail TEXT, user_img_url TEXT, grade TEXT, score TEXT,
    school_name TEXT, score_img TEXT, user_gender TEXT, user_bio TEXT, sem_id TEXT, level_id TEXT, year_id TEXT);
CREATE TABLE child_table (id TEXT, name TEXT, childImage TEXT, schoolName TEXT, level TEXT, score TEXT,
    scoreColor TEXT, useremail TEXT, user_bio TEXT, sem_id TEXT, year_id TEXT, user_gender TEXT, level_id TEXT);

CREATE TABLE assessments (newcount TEXT, allcount TEXT, id TEXT, title TEXT, type TEXT, created TEXT, state TEXT);
CREATE TABLE assessmentsdetail (item TEXT, indicator TEXT, level TEXT, comment TEXT, fullmark TEXT,
    studentmark TEXT, percentage TEXT);

CREATE TABLE exams (newcount TEXT, allcount TEXT, id TEXT, title TEXT, duetime TEXT, courseid TEXT,
    coursetitle TEXT, type TEXT, created TEXT, status TEXT, mainCid TEXT);
CREATE TABLE exams_search (newcount TEXT, allcount TEXT, id TEXT, title TEXT, duetime TEXT, courseid TEXT,
    coursetitle TEXT, type TEXT, created TEXT, status TEXT, mainCid TEXT);

CREATE TABLE student_grade (id TEXT, title TEXT, count TEXT);
CREATE TABLE student_grade_info (gradeid TEXT, points TEXT, category_title TEXT, grade TEXT, course_id TEXT,
    lecture_id TEXT, course_title TEXT);
CREATE TABLE gradecourses (id TEXT, coursename TEXT);
CREATE TABLE gradedata (id TEXT, parentid TEXT, category TEXT, point TEXT, grade TEXT, comment TEXT, levelno TEXT);

CREATE TABLE homeworks (countnew TEXT, countall TEXT, id TEXT, title TEXT, publishdate TEXT, duetime TEXT,
    courseid TEXT, coursetitle TEXT, type TEXT, status TEXT, mainCid TEXT);
CREATE TABLE homeworks_search (id TEXT, title TEXT, publishdate TEXT, duetime TEXT, courseid TEXT,
    coursetitle TEXT, type TEXT, status TEXT, mainCid TEXT);

-- "by" is quoted here; DBHelper's unquoted use of it is valid SQLite (BY falls back to a name)
CREATE TABLE videos (countnew TEXT, countall TEXT, courseid TEXT, id TEXT, title TEXT, coursetitle TEXT,
    truncateddes TEXT, created TEXT, state TEXT, type TEXT, attachurl TEXT, likes TEXT, course TEXT,
    "by" TEXT, attachtype TEXT);
CREATE TABLE videos_search (countnew TEXT, countall TEXT, courseid TEXT, id TEXT, title TEXT, coursetitle TEXT,
    truncateddes TEXT, created TEXT, state TEXT, type TEXT, attachurl TEXT, likes TEXT, course TEXT,
    "by" TEXT, attachtype TEXT);
CREATE TABLE coursematerial (countnew TEXT, countall TEXT, courseid TEXT, id TEXT, title TEXT, coursetitle TEXT,
    subjectid TEXT, truncateddes TEXT, created TEXT, state TEXT, type TEXT, attach_url TEXT, likes TEXT,
    teacher TEXT, attachtype TEXT);
CREATE TABLE coursematerial_search (countnew TEXT, countall TEXT, courseid TEXT, id TEXT, title TEXT,
    coursetitle TEXT, truncateddes TEXT, created TEXT, state TEXT, type TEXT, attach_url TEXT, likes TEXT,
    teacher TEXT, attachtype TEXT);
CREATE TABLE digi_lib (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, original_filename TEXT, attachment TEXT,
    content_type TEXT, attachment_type TEXT, teacher_full_name TEXT, school_name TEXT, course_title TEXT,
    level_title TEXT, like_count TEXT, total_views TEXT, understand_count TEXT, created TEXT, image_url TEXT,
    att_url TEXT, type TEXT, comments TEXT, course_id TEXT, user_id TEXT, i_likes TEXT, i_understand TEXT,
    likes TEXT, understand TEXT);

CREATE TABLE disc (count TEXT, id TEXT, type TEXT, title TEXT, created TEXT, owner TEXT);
CREATE TABLE discdetail (id TEXT, title TEXT, created TEXT, name TEXT, imageUrl TEXT, body TEXT);
CREATE TABLE discdetailcomments (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, commentcount TEXT, name TEXT,
    imgurl TEXT, created TEXT, body TEXT);

CREATE TABLE vcr (countall TEXT, id TEXT, title TEXT, startingtime TEXT, duration TEXT, coursetitle TEXT);

CREATE TABLE mailbox (countnew TEXT, countall TEXT, id TEXT, messageid TEXT, recipient TEXT, senderid TEXT,
    senderphtoto TEXT, fullname TEXT, title TEXT, body TEXT, priority TEXT, created TEXT, state TEXT, read TEXT,
    hasattach TEXT, schoolid TEXT, semesterid TEXT, type TEXT, draft TEXT, deleted TEXT);
CREATE TABLE mailbox_search (countnew TEXT, countall TEXT, id TEXT, messageid TEXT, recipient TEXT, senderid TEXT,
    senderphtoto TEXT, fullname TEXT, title TEXT, body TEXT, priority TEXT, created TEXT, state TEXT, read TEXT,
    hasattach TEXT, schoolid TEXT, semesterid TEXT, type TEXT, draft TEXT, deleted TEXT);
CREATE TABLE mailbox_attachments (url TEXT, file_name TEXT);

CREATE TABLE reportcards (countnew TEXT, id TEXT, title TEXT, created TEXT, type TEXT);
CREATE TABLE reportcarddetail (id TEXT, Course TEXT, nexcusedAbsences TEXT, excusedAbsences TEXT,
    midTermExam TEXT, firstTermExam TEXT, english TEXT, date TEXT, behavior TEXT, action TEXT, points TEXT,
    behavior_desc TEXT, action_desc TEXT, attachment TEXT, type TEXT);
CREATE TABLE transcript (id TEXT, title TEXT, point TEXT, grade TEXT);

CREATE TABLE attachmentdata (id TEXT, type TEXT, title TEXT, userName TEXT, userImage TEXT, userId TEXT, url TEXT,
    course TEXT, likeCount TEXT, understandCount TEXT, isLike TEXT, isUnderstand TEXT, creationDate TEXT,
    body TEXT, filename TEXT);
-- getAttachmentComments orders by "id", which no insert writes: a row counter
CREATE TABLE attachmentcomment (id INTEGER PRIMARY KEY AUTOINCREMENT, commentsCount TEXT, username TEXT,
    imgUrl TEXT, userId TEXT, comment TEXT, created TEXT);

CREATE TABLE exam_and_assignmnet_header (title TEXT, publishDate TEXT, dueTime TEXT, mark TEXT,
    submissionMark TEXT, submissionId TEXT, totalMark TEXT);
CREATE TABLE exam_and_assignment_detail_question (id TEXT, type TEXT, text TEXT, correctAnswer TEXT,
    attachmnetId TEXT, studentAnswer TEXT, result TEXT, allChoices TEXT);
CREATE TABLE sub_questions (id TEXT, type TEXT, text TEXT, correct_answer TEXT, student_answer TEXT, result TEXT);
CREATE TABLE examinfo (teacherName TEXT, duration TEXT, comments TEXT, title TEXT, publishDate TEXT, dueData TEXT,
    maxMark TEXT, submissions TEXT, courseName TEXT, password TEXT, max_submissions TEXT,
    student_submissions TEXT);
CREATE TABLE exam_and_assignment_setting (title TEXT, comments TEXT, created TEXT, publishing_datetime TEXT,
    due_date TEXT, maxMark TEXT, show_hints TEXT, show_response TEXT, submit_attachments TEXT,
    question_time TEXT, started_exam TEXT, time_left TEXT, starting_time TEXT, tts_time_running_out TEXT,
    submissionId TEXT);
CREATE TABLE exam_and_assignment_solve (q_id TEXT, text TEXT, created TEXT, question_hint TEXT,
    correct_answer_response TEXT, wrong_answer_response TEXT, options TEXT, type TEXT,
    question_time_left TEXT);
CREATE TABLE sub_questions_solve_exam (q_id TEXT, text TEXT, mark TEXT, main_q_id TEXT);
CREATE TABLE exam_and_assignment_draft (q_id TEXT, submissionId TEXT, text TEXT, father_id TEXT, type TEXT);
CREATE TABLE exam_score (title TEXT, maxmark TEXT, totalmark TEXT, retake TEXT, show_answers TEXT);

CREATE TABLE user_by_roles (id TEXT, first_name TEXT, family_name TEXT, role_id TEXT, image_url TEXT, choiced TEXT);

CREATE TABLE weekly_table (day TEXT, preparation_id TEXT, lesson_title TEXT, comment TEXT, course_id TEXT,
    course_title TEXT, day_ind TEXT);
CREATE TABLE weekly_standards_table (preparation_id TEXT, course_id TEXT, id TEXT, title TEXT);
CREATE TABLE weekly_attachments_table (preparation_id TEXT, course_id TEXT, title TEXT, url TEXT);
CREATE TABLE weekly_assignment_table (preparation_id TEXT, course_id TEXT, assignment_id TEXT, title TEXT,
    c_id TEXT, status TEXT, type TEXT);

PRAGMA user_version = 12;
