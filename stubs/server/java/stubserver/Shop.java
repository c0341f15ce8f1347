/*
 * Answers shop requests from the server's data rows: G rows are points packages, C rows are cities
 * and K rows are courses. A K row whose third field is 0 is a top class type. Sign-ups are held
 * per user id in a static in-memory map. Order numbers are the current time followed by a static
 * counter.
 */
package stubserver;

import static stubserver.StubServer.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** orderAct, pointGoogsAct, trainingCourseAct, orderTrainingAct, userTrainingInAct. Orders stay unpaid. */
final class Shop {

	private static int orders;
	private static final Map<Integer, List<Object>> signUps = new HashMap<>();

	/** A new order's number. */
	private static String order() {
		return "BK" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orders);
	}

	/** addpaper: an order for a server paper; add: for a points package that pointGoogsAct lists. */
	static Object orderAct(Map<String, String> p) {
		if (account(p.get("loginName")) == null)
			return err(1, "用户不存在");
		boolean add = "add".equals(p.get("token"));
		return add && find("G", num(p.get("pointGoodsId"))) == null ? err(1, "套餐不存在") : ok("orderSn", order());
	}

	static Object goods() {
		List<Object> l = new ArrayList<>();
		for (String[] f : data("G")) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", num(f[1]));
			m.put("money", f[2]);
			m.put("point", num(f[3]));
			l.add(m);
		}
		return ok("list", l);
	}

	/** The cities and the course tree: the two class types, their subjects, their courses. */
	static Object courses() {
		List<Object> cities = new ArrayList<>();
		for (String[] f : data("C")) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", num(f[1]));
			m.put("city", f[2]);
			cities.add(m);
		}
		return ok("city", cities, "list", children("0"));
	}

	private static List<Object> children(String parent) {
		List<Object> l = new ArrayList<>();
		for (String[] f : data("K"))
			if (f[2].equals(parent)) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", num(f[1]));
				m.put("training_course_id", num(f[2]));
				m.put("course", f[3]);
				m.put("money", Double.parseDouble(f[4]));
				m.put("hour", Double.parseDouble(f[5]));
				m.put("describe", f[6]);
				m.put("list", children(f[1]));
				l.add(m);
			}
		return l;
	}

	static Object signUp(Map<String, String> p) {
		User u = account(p.get("loginName"));
		if (u == null)
			return err(1, "用户不存在");
		double price = 0;
		String[] group = null;
		for (String id : str(p.get("trainingCourseId")).split(",")) {
			String[] f = find("K", num(id));
			price += Double.parseDouble(f[4]);
			for (group = f; !group[2].equals("0"); group = find("K", num(group[2])))
				;
		}
		String[] city = find("C", num(p.get("cityId")));
		String orderSn = order();
		Map<String, Object> s = new LinkedHashMap<>();
		s.put("userName", str(p.get("userName")));
		s.put("phone", str(p.get("userPhone")));
		s.put("address", city == null ? "" : city[2]);
		s.put("price", price);
		s.put("type", group[3]);
		signUps.computeIfAbsent(u.id, k -> new ArrayList<>()).add(s);
		return ok("orderSn", orderSn);
	}

	static Object trainings(Map<String, String> p) {
		User u = account(p.get("loginName"));
		return u == null ? err(1, "用户不存在") : ok("list", signUps.getOrDefault(u.id, List.of()));
	}
}
