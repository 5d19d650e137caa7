/*
 * Runs a three-step picker inside one activity by swapping the whole content view at each step.
 * The first step shows every province, the next shows only the cities whose parent id matches the
 * chosen province, and the last shows the regions under the chosen city. The province and city
 * tapped along the way are kept in fields, which lets later steps filter by their ids and lets the
 * final tap build Province, City and Region objects from all three rows. A level's back button
 * rebuilds the level above from its XML resource instead of restoring the earlier view, so the
 * earlier scroll position is not kept.
 */
package com.alvatix.address;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.allcity.CityPullParse;
import com.alvatix.dpstopswetp.MyApplication;
import com.alvatix.dpstopswetp.R;
import com.comm.sortlistview.SortModel;

import java.util.ArrayList;

/**
 * 选择地区：先选省，再选该省的市，再选该市的区，选中区后把省、市、区存入MyApplication并关闭，
 * 由打开它的页面在onResume中读取。返回键回到上一级，在省一级时关闭。
 */
public class ProvinceActivity extends Activity {

	private MyApplication application;
	private SortModel province;// 选中的省
	private SortModel city;// 选中的市

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		showProvince();
	}

	/**
	 * 显示省列表
	 */
	private void showProvince() {
		setContentView(R.layout.province);
		findViewById(R.id.province_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Passing null skips filtering, so every entry in the province XML is listed.
		final ArrayList<SortModel> list = read(R.xml.province, null);
		ListView listView = (ListView) findViewById(R.id.province_listview);
		listView.setAdapter(adapter(list));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes straight into list, because adapter() built the names
				// from this same list in the same order.
				province = list.get(position);
				showCity();
			}
		});
	}

	/**
	 * 显示选中省的市列表
	 */
	private void showCity() {
		setContentView(R.layout.city);
		findViewById(R.id.city_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showProvince();
					}
				});
		((TextView) findViewById(R.id.titel)).setText(province.getCityname());
		// province is set here, because showCity is reached only from a province tap or from the
		// region screen's back button, which comes after one.
		final ArrayList<SortModel> list = read(R.xml.city, province.getCityid());
		ListView listView = (ListView) findViewById(R.id.city_listview);
		listView.setAdapter(adapter(list));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				city = list.get(position);
				showRegion();
			}
		});
	}

	/**
	 * 显示选中市的区列表，选中区后保存省、市、区并关闭
	 */
	private void showRegion() {
		setContentView(R.layout.region);
		findViewById(R.id.region_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showCity();
					}
				});
		// city is likewise set before any path reaches this screen; its id selects the child
		// regions.
		final ArrayList<SortModel> list = read(R.xml.region, city.getCityid());
		ListView listView = (ListView) findViewById(R.id.region_listview);
		listView.setAdapter(adapter(list));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SortModel region = list.get(position);
				// SortModel's getCityid/getCityname act as the id and name at every level,
				// province and region included.
				application.setProvince(new Province(province.getCityid(),
						province.getCityname()));
				application.setCity(new City(city.getCityid(), city
						.getCityname()));
				application.setRegion(new Region(region.getCityid(), region
						.getCityname()));
				finish();
			}
		});
	}

	/**
	 * 读取xml中的各项，parentid不为null时只留上级是它的项
	 */
	private ArrayList<SortModel> read(int xml, String parentid) {
		// The whole resource is parsed on every call, including each back navigation, and then
		// filtered in memory.
		XmlResourceParser parser = getResources().getXml(xml);
		ArrayList<SortModel> all = CityPullParse.ParseXml(parser);
		// The parser can be closed at this point because the full list has already been built from
		// it.
		parser.close();
		if (parentid == null) {
			return all;
		}
		ArrayList<SortModel> list = new ArrayList<SortModel>();
		for (SortModel model : all) {
			// equals is called on parentid, so an entry whose parent id is null throws nothing and
			// simply never matches.
			if (parentid.equals(model.getParentid())) {
				list.add(model);
			}
		}
		return list;
	}

	/**
	 * Builds a one-line text adapter of names in list order; the click handlers depend on that
	 * order when they map a position back into the list.
	 */
	private ArrayAdapter<String> adapter(ArrayList<SortModel> list) {
		ArrayList<String> names = new ArrayList<String>();
		for (SortModel model : list) {
			names.add(model.getCityname());
		}
		return new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names);
	}
}
