package stubserver;

import static stubserver.StubServer.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** userExerciseAct, userCollectionAct, userNoteAct, userExamAct, exchangePaperAct, examPaperAct. */
final class Study {

	/** Practice: stores the session and its answers; one point per right answer. */
	@SuppressWarnings("unchecked")
	static Object exercise(Map<String, String> p) {
		Map<String, Object> j = Json.object(p.get("json"));
		User u = account(j.get("loginName"));
		if (u == null)
			return err(1, "用户不存在");
		int subject = num(j.get("subjectId")), outline = num(j.get("outlineId"));
		Map<String, Object> ex = row("user_exercise", "user_id", u.id, "subject_id", subject, "outline_id", outline,
				"assurate_rate", str(j.get("accurateRate")), "amount", num(j.get("amount")), "end_time", now());
		List<String> l = new ArrayList<>();
		l.add(sql("user_exercise", ex));
		int right = 0;
		for (Object o : (List<Object>) j.getOrDefault("list", List.of())) {
			Map<String, Object> e = (Map<String, Object>) o;
			boolean r = Boolean.TRUE.equals(e.get("isRight"));
			right += r ? 1 : 0;
			l.add(sql("user_exercise_ext", row("user_exercise_ext", "exercise_id", ex.get("id"), "user_id", u.id,
					"subject_id", subject, "outline_id", outline, "item_id", num(e.get("titleId")),
					"type_id", num(e.get("titleTypeId")), "priority", num(e.get("priority")),
					"user_answer", str(e.get("userAnswer")), "is_right", r ? 1 : 0)));
		}
		if (right > 0)
			l.add(points(u, right, "练习得分"));
		return ok("num", right, "list", l);
	}

	static Object collect(Map<String, String> p) {
		Map<String, Object> j = Json.object(p.get("json"));
		User u = account(j.get("loginName"));
		if (u == null)
			return err(1, "用户不存在");
		int item = num(j.get("titleId")), type = num(j.get("typeId"));
		for (Map<String, Object> r : rows("user_collection"))
			if (num(r.get("user_id")) == u.id && num(r.get("item_id")) == item && num(r.get("type_id")) == type)
				return err(2, "该题已经收藏过了");
		return ok("sql", sql("user_collection", row("user_collection", "user_id", u.id,
				"item_id", item, "type_id", type, "outline_id", num(j.get("outlineId")),
				"subject_id", num(j.get("subjectId")), "add_time", now())));
	}

	/** A note is one per user, question and section: added or changed. Ids count per user, as the app's own rows do. */
	static Object note(Map<String, String> p) {
		Map<String, Object> j = Json.object(p.get("json"));
		User u = account(j.get("loginName"));
		if (u == null)
			return err(1, "用户不存在");
		int item = num(j.get("titleId")), outline = num(j.get("outlineId")), count = 0;
		for (Map<String, Object> r : rows("user_note"))
			if (num(r.get("user_id")) == u.id) {
				count++;
				if (num(r.get("item_id")) == item && num(r.get("outline_id")) == outline) {
					r.put("note", str(j.get("note")));
					r.put("update_time", now());
					return ok("token", "笔记已修改");
				}
			}
		row("user_note", "id", count + 1, "user_id", u.id, "item_id", item, "type_id", num(j.get("typeId")),
				"outline_id", outline, "subject_id", num(j.get("subjectId")), "note", str(j.get("note")),
				"add_time", now(), "update_time", "");
		return ok("token", "笔记已保存");
	}

	/** The user's notes above max, each skipped where the app already holds that id or that note. */
	static List<String> notesSince(User u, int max) {
		List<String> l = new ArrayList<>();
		for (Map<String, Object> r : rows("user_note"))
			if (num(r.get("user_id")) == u.id && num(r.get("id")) > max)
				l.add(unless(sql("user_note", r), "id=" + r.get("id") + " OR (user_id=" + u.id + " AND item_id="
						+ r.get("item_id") + " AND outline_id=" + r.get("outline_id") + ")"));
		return l;
	}

	/** Hand-in: stores the exam with the paper's type and subject; one point per right answer. */
	static Object exam(Map<String, String> p) {
		Map<String, Object> j = Json.object(p.get("json"));
		User u = account(j.get("loginName"));
		if (u == null)
			return err(1, "用户不存在");
		int paper = num(j.get("paperId")), type = 0, subject = 0;
		String[] local = find("P", paper), server = find("X", paper);
		if (local != null) {
			subject = num(local[2]);
			type = num(local[3]);
		} else if (server != null) {
			subject = num(server[4]);
			type = 2;
		}
		int right = num(j.get("rightAmount"));
		Map<String, Object> answer = ok("examSql", sql("user_exam", row("user_exam", "user_id", u.id, "paper_id", paper,
				"subject_id", subject, "type", type, "begin_time", str(j.get("beginTime")), "end_time", str(j.get("endTime")),
				"score", str(j.get("score")), "right_amount", right, "wrong_amount", num(j.get("wrongAmount")),
				"user_answer", str(j.get("userAnswer")))));
		if (right > 0)
			answer.put("sql", points(u, right, "考试得分"));
		return answer;
	}

	/** list: the server's papers of a title and session, with this user's paid state; add: unlocks a local paper with points. */
	static Object exchange(String token, Map<String, String> p) {
		User u = account(p.get("loginName"));
		if (u == null)
			return err(1, "用户不存在");
		if (token.equals("list")) {
			List<Object> l = new ArrayList<>();
			for (String[] f : data("X"))
				if (f[2].equals(p.get("titleId")) && f[3].equals(p.get("screening"))) {
					Map<String, Object> m = new LinkedHashMap<>();
					m.put("paperId", num(f[1]));
					m.put("paperName", f[5]);
					m.put("pay", Double.parseDouble(f[6]) == 0);
					m.put("price", Double.parseDouble(f[6]));
					l.add(m);
				}
			return ok("list", l);
		}
		int paper = num(p.get("examPaperId"));
		String[] f = find("P", paper);
		if (f == null)
			return err(1, "试卷不存在");
		for (Map<String, Object> r : rows("exchange_paper"))
			if (num(r.get("user_id")) == u.id && num(r.get("paper_id")) == paper)
				return err(2, "试卷已经解锁");
		int cost = num(f[4]);
		if (u.cur < cost)
			return err(3, "积分不足");
		return ok("sqlList", List.of(sql("exchange_paper", row("exchange_paper", "user_id", u.id, "paper_id", paper)),
				points(u, -cost, "积分解锁试卷")));
	}

	/** A server paper's composition: its questions grouped by type, ids of the app's question bank. */
	static Object content(Map<String, String> p) {
		String[] f = find("X", num(p.get("examPaperId")));
		if (f == null)
			return err(1, "试卷不存在");
		Map<Integer, List<Object>> byType = new LinkedHashMap<>();
		int total = 0;
		for (String c : f[10].split(",")) {
			String[] t = c.split(":");
			List<Object> items = byType.computeIfAbsent(num(t[0]), k -> new ArrayList<>());
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("contentId", ++total);
			item.put("itemId", num(t[1]));
			item.put("priority", items.size() + 1);
			item.put("score", 1);
			items.add(item);
		}
		List<Object> compositions = new ArrayList<>();
		for (Map.Entry<Integer, List<Object>> e : byType.entrySet()) {
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("compositionId", compositions.size() + 1);
			c.put("count", e.getValue().size());
			c.put("customId", e.getKey());
			c.put("priority", compositions.size() + 1);
			c.put("score", 1);
			c.put("title", e.getKey() == 10 ? "配伍题" : e.getKey() == 8 || e.getKey() == 9 || e.getKey() == 11 ? "病例题" : "选择题");
			c.put("listContent", e.getValue());
			compositions.add(c);
		}
		Map<String, Object> paper = new LinkedHashMap<>();
		paper.put("id", num(f[1]));
		paper.put("paperName", f[5]);
		paper.put("answerTime", num(f[7]));
		paper.put("fullmark", num(f[8]));
		paper.put("points", 0);
		paper.put("totalAmount", total);
		paper.put("year", f[9]);
		paper.put("listComposition", compositions);
		return ok("list", List.of(paper));
	}
}
