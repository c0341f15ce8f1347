package stubserver;

import static stubserver.StubServer.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** userAct, sendTemplateSmsAct, signInAct, examSubjectAct, pointTransAct. */
final class Accounts {

	static final Map<String, String> sms = new HashMap<>();
	private static final Random random = new Random();

	static Object user(String token, Map<String, String> p) {
		String name = p.getOrDefault("loginName", "");
		User u = users.get(name);
		switch (token) {
		case "login":
			if (u == null)
				return err(1, "用户不存在");
			if (!u.pass.equals(p.get("passWord")))
				return err(2, "密码错误");
			return ok("token", "登录成功", "userBean", bean(u), "list", sync(u, p));
		case "OnlyPhone":
			return u == null ? ok("token", "手机号可以注册") : err(1, "手机号已经注册");
		case "verification":
			return byCode(p.get("verificationCode")) != null ? ok("token", "邀请码正确") : err(1, "邀请码填写错误");
		case "Makepassword":
			if (u != null)
				return err(1, "手机号已经注册");
			String code = p.getOrDefault("verificationCode", "");
			User inviter = byCode(code);
			if (!code.isEmpty() && inviter == null)
				return err(2, "邀请码填写错误");
			u = new User();
			u.id = users.size() + 1;
			u.name = name;
			u.pass = p.getOrDefault("passWord", "");
			u.code = String.format("BK%05d", u.id);
			users.put(name, u);
			if (inviter != null)
				points(inviter, 20, "邀请好友注册");
			return ok("token", "注册成功");
		case "RetrievePassWord":
			if (u == null)
				return err(1, "该帐号不存在");
			u.pass = p.getOrDefault("passWord", "");
			return ok("token", "密码设置成功");
		case "updtePassWord":
			if (u == null)
				return err(1, "用户不存在");
			if (!u.pass.equals(p.get("passWord")))
				return err(2, "原密码错误");
			u.pass = p.getOrDefault("newPassWord", "");
			return ok("token", "密码修改成功，请重新登录");
		default:
			return err(1, "未知请求");
		}
	}

	private static User byCode(String code) {
		for (User u : users.values())
			if (u.code.equalsIgnoreCase(str(code)))
				return u;
		return null;
	}

	/** The user as the app keeps it (Userbean, myuser); no title chosen yet. */
	private static Map<String, Object> bean(User u) {
		Map<String, Object> b = new LinkedHashMap<>();
		b.put("userId", u.id);
		b.put("userName", u.name);
		b.put("passWord", u.pass);
		b.put("titleId", 0);
		b.put("titleName", "");
		b.put("select", 0);
		b.put("verificationCode", u.code);
		b.put("currentPoints", u.cur);
		b.put("totalPoints", u.total);
		return b;
	}

	/** The SQL for the user's rows above the max ids the client sends. */
	private static List<String> sync(User u, Map<String, String> p) {
		List<String> l = new ArrayList<>();
		l.addAll(since("point_transaction", u, num(p.get("pointId"))));
		l.addAll(since("exchange_paper", u, num(p.get("exchangerId"))));
		l.addAll(Study.notesSince(u, num(p.get("userNoteId"))));
		l.addAll(since("user_collection", u, num(p.get("userCollectionId"))));
		l.addAll(since("user_exam", u, num(p.get("userExamId"))));
		int exercise = num(p.get("userExerciseId"));
		l.addAll(since("user_exercise", u, exercise));
		for (Map<String, Object> r : rows("user_exercise_ext"))
			if (num(r.get("user_id")) == u.id && num(r.get("exercise_id")) > exercise)
				l.add(sql("user_exercise_ext", r));
		return l;
	}

	static Object sms(Map<String, String> p) {
		String phone = p.getOrDefault("loginName", "");
		if (phone.isEmpty())
			return Map.of("code", 1, "value", "");
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(phone, code);
		// No text message is sent. The code is only printed to the server's console and returned
		// in the reply's value, where the caller can read it directly.
		System.out.println("stub SMS to " + phone + ": 验证码 " + code);
		return Map.of("code", 0, "value", code);
	}

	static Object sign(Map<String, String> p) {
		User u = account(p.get("loginName"));
		if (u == null)
			return err(1, "用户不存在");
		String today = LocalDate.now().toString();
		if (today.equals(u.signed))
			return err(2, "您已经签到过!");
		u.days = LocalDate.now().minusDays(1).toString().equals(u.signed) ? u.days + 1 : 1;
		u.signed = today;
		int num = 10;
		return ok("num", num + "", "day", u.days + "", "sql", points(u, num, "每日签到"));
	}

	/** Days to the exam of the user's title; the server knows no chosen title, so the first one's. */
	static Object countdown(Map<String, String> p) {
		LocalDate exam = LocalDate.parse(data("T").get(0)[3], DateTimeFormatter.ofPattern("MM/dd/yyyy"));
		return ok("date", ChronoUnit.DAYS.between(LocalDate.now(), exam) + "");
	}

	static Object pointList(Map<String, String> p) {
		User u = account(p.get("loginName"));
		return u == null ? err(1, "用户不存在") : ok("list", since("point_transaction", u, 0));
	}
}
