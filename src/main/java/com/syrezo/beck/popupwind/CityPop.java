/*
 * Builds a drop-down list of city names under a text field and reports the tapped City through
 * CityImp. initPop must run before showPopupWindow, because it sets the content, the callback and
 * the text field whose width the popup copies.
 */
package com.syrezo.beck.popupwind;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops the training cities under the city field; the one picked goes to the screen.
 */
public class CityPop extends PopupWindow {
	private Activity activity;
	private List<City> cities;
	private EditText cityText;

	public CityPop(Activity activity, List<City> cities) {
		this.activity = activity;
		this.cities = cities;
	}

	public void initPop(EditText cityText, final CityImp cityImp) {
		this.cityText = cityText;
		List<String> names = new ArrayList<String>();
		// Names are added in the same order as cities, so a list position indexes straight back
		// into cities.
		for (City city : cities) {
			names.add(city.getCity());
		}
		ListView cityList = (ListView) View.inflate(activity, R.layout.citypop, null);
		cityList.setAdapter(new ArrayAdapter<String>(activity, R.layout.citypop_item, R.id.cityName, names));
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is dismissed before the callback, so the callback runs with it already
				// closed.
				dismiss();
				cityImp.setCity(cities.get(position));
			}
		});
		this.setContentView(cityList);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void showPopupWindow(View parent) {
		// Width is read at show time, so it follows the field's current laid-out width.
		this.setWidth(cityText.getWidth());
		this.showAsDropDown(parent);
	}

	public interface CityImp {
		void setCity(City city);
	}
}
