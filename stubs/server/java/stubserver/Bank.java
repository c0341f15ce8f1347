package stubserver;

import static stubserver.StubServer.*;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** versionUpdateAct (question bank and patches), highFrequencyTestAct, bulletinAct, feedBackAddAct. */
final class Bank {

	@SuppressWarnings("unchecked")
	static Object version(String token, Map<String, String> p) {
		switch (token) {
		case "versionList": {
			List<Object> l = new ArrayList<>();
			for (Object o : (List<Object>) Json.object(p.get("json")).getOrDefault("list", List.of())) {
				Map<String, Object> t = (Map<String, Object>) o;
				int[] count = new int[1];
				int size = 0;
				for (String s : questions(num(t.get("titleId")), num(t.get("choiceQuestionsId")),
						num(t.get("compatibilityInfoId")), count))
					size += s.length();
				if (count[0] == 0)
					continue;
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("titleId", num(t.get("titleId")));
				m.put("titleName", t.get("titleName") != null ? t.get("titleName") : titleName(num(t.get("titleId"))));
				m.put("dataSize", Math.round(size / 10.24) / 100.0);
				m.put("titleNumber", count[0]);
				m.put("choiceQuestionsId", num(t.get("choiceQuestionsId")));
				m.put("compatibilityInfoId", num(t.get("compatibilityInfoId")));
				l.add(m);
			}
			return ok("list", l);
		}
		case "version":
			return ok("list", questions(num(p.get("titleId")), num(p.get("choice_questions_id")),
					num(p.get("compatibility_info_id")), new int[1]));
		case "versionFind": {
			Set<String> all = new LinkedHashSet<>();
			for (Object o : (List<Object>) Json.object(p.get("json")).getOrDefault("list", List.of())) {
				Map<String, Object> t = (Map<String, Object>) o;
				all.addAll(questions(num(t.get("titleId")), num(t.get("choiceQuestionsId")),
						num(t.get("compatibilityInfoId")), new int[1]));
			}
			return ok("list", new ArrayList<>(all));
		}
		case "versionupdate": {
			int newest = 0;
			File[] files = new File(DATA, "upload/txt").listFiles();
			for (File f : files == null ? new File[0] : files)
				newest = Math.max(newest, num(f.getName().replace(".txt", "")));
			return ok("value", newest);
		}
		default:
			return err(1, "未知请求");
		}
	}

	private static String titleName(int titleId) {
		String[] t = find("T", titleId);
		return t == null ? "" : t[2];
	}

	/**
	 * The INSERTs for the server's questions of a title's subjects above the client's max ids. Each one ends
	 * with img_content as a quoted base64 value (empty here: no picture), the form NumprogressPop binds.
	 */
	private static List<String> questions(int titleId, int maxChoice, int maxCompatibility, int[] count) {
		List<String> l = new ArrayList<>();
		String[] t = find("T", titleId);
		if (t == null)
			return l;
		List<String> subjects = List.of(t[4].split(","));
		for (String[] q : data("Q"))
			if (subjects.contains(q[2]) && num(q[1]) > maxChoice) {
				count[0]++;
				l.add(sql("choice_questions", "choice_id", num(q[1]), "subject_id", num(q[2]), "outlet_id", num(q[3]),
						"custom_id", num(q[4]), "choice_content", q[5], "choice_parse", q[6], "is_img", 0, "is_valid", 1,
						"img_content", ""));
				for (String[] i : data("I"))
					if (i[2].equals(q[1]))
						l.add(sql("choice_items", "id", num(i[1]), "choice_id", num(i[2]), "item_number", i[3],
								"item_content", i[4], "is_answer", num(i[5]), "is_img", 0, "img_content", ""));
			}
		for (String[] b : data("B"))
			if (subjects.contains(b[2]) && num(b[1]) > maxCompatibility) {
				count[0]++;
				l.add(sql("compatibility_info", "id", num(b[1]), "subject_id", num(b[2]), "outlet_id", num(b[3]),
						"custom_id", num(b[4]), "title", orNull(b[5]), "memo", orNull(b[6]), "is_img", 0, "is_valid", 1,
						"img_content", ""));
				for (String[] s : data("S"))
					if (s[2].equals(b[1]))
						l.add(sql("compatibility_questions", "question_id", num(s[1]), "compatibility_id", num(s[2]),
								"memo", s[3].isEmpty() ? null : num(s[3]), "answer_id", num(s[4]), "choice_content", s[5],
								"choice_parse", s[6], "is_img", 0, "img_content", ""));
				for (String[] o : data("O"))
					if (o[2].equals(b[1]))
						l.add(sql("compatibility_items", "item_id", num(o[1]), "compatibility_id", num(o[2]),
								"memo", o[3].isEmpty() ? null : num(o[3]), "item_number", o[4], "item_content", o[5],
								"is_img", 0, "img_content", ""));
			}
		return l;
	}

	private static String orNull(String s) {
		return s.isEmpty() ? null : s;
	}

	static Object examPoints(Map<String, String> p) {
		List<String> l = new ArrayList<>();
		for (String[] h : data("H"))
			if (num(h[1]) > num(p.get("highFrequencyId")))
				l.add(sql("high_frequency_test", "high_id", num(h[1]), "outline_id", num(h[2]), "name", h[3],
						"content", h[4]));
		return ok("list", l);
	}

	static Object messages() {
		List<Object> l = new ArrayList<>();
		for (String[] m : data("M")) {
			Map<String, Object> b = new LinkedHashMap<>();
			b.put("title", m[2]);
			b.put("content", m[3]);
			b.put("issueTime", m[4]);
			l.add(b);
		}
		return ok("list", l);
	}

	static Object feedback(Map<String, String> p) {
		String content = str(p.get("content")).trim();
		if (content.isEmpty())
			return err(1, "反馈内容不能为空");
		// Feedback is only printed to the console. It is not stored and not passed on.
		System.out.println("stub feedback from " + p.get("loginName") + ": " + content);
		return ok("token", "提交成功");
	}
}
