/*
 * Shows one order fetched from the server by the number passed in the launching intent, and offers
 * refund, payment and scan actions for it. GetOrderList runs on create and on each resume. Its
 * response fills the views, decides which action sections are visible, and stores orderid in a
 * field and in Preferences. The refund handlers, GetOutFee and CheckOut all send that field, so
 * they depend on a load having succeeded first; until then it is null and the request text carries
 * the word null. Each reply is parsed as JSON with a status code, and any parse or missing-key
 * error shows the same failure toast.
 */
package com.alvatix.dpstop.Guard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.dpstopswetp.R;
import com.alvatix.moom.Custom;
import com.alvatix.moom.Tools;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import org.json.JSONObject;

public class OrderDetail extends Activity {
	TextView id;
	TextView orderdtime;
	/**
	 * Five rating stars, filled from left to right according to the loaded starlevel.
	 */
	ImageView x1;
	ImageView x2;
	ImageView x3;
	ImageView x4;
	ImageView x5;
	TextView ordertype;
	TextView orderqtime;
	TextView orderytime;
	TextView ordername;
	TextView ordermessage;
	TextView money;
	TextView cont;
	ImageView imageview;
	TextView tv_left;
	/**
	 * Phone icon; its click handler is only set by a successful order load, so it does nothing
	 * before the first response.
	 */
	ImageView iv_dphone;

	TextView tv_right;
	/**
	 * Order id from the latest successful GetOrderList response; every request this screen sends
	 * afterwards reads it.
	 */
	String orderid;
	LinearLayout pingjia;
	/**
	 * Action sections whose visibility follows orderstatus on each load.
	 */
	LinearLayout sys;
	LinearLayout ll;
	LinearLayout dtime;
	LinearLayout bt_queren;
	TextView zhifu;
	TextView bt_sys;
	/**
	 * Message text from the last successful GetOutFee reply, shown in the confirmation dialog.
	 */
	String type;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		this.imageview = ((ImageView) findViewById(R.id.fanhui));
		this.ordername = ((TextView) findViewById(R.id.ordername));
		this.ordermessage = ((TextView) findViewById(R.id.ordermessage));
		this.orderqtime = ((TextView) findViewById(R.id.ordertime));

		this.id = ((TextView) findViewById(R.id.orderid));
		this.orderytime = ((TextView) findViewById(R.id.orderytime));
		this.orderdtime = ((TextView) findViewById(R.id.orderdtime));

		this.cont = ((TextView) findViewById(R.id.content));

		this.money = ((TextView) findViewById(R.id.money));
		this.x1 = ((ImageView) findViewById(R.id.x1));
		this.x2 = ((ImageView) findViewById(R.id.x2));
		this.x3 = ((ImageView) findViewById(R.id.x3));
		this.x4 = ((ImageView) findViewById(R.id.x4));
		this.x5 = ((ImageView) findViewById(R.id.x5));
		this.ordertype = ((TextView) findViewById(R.id.ordertype));
		this.iv_dphone = ((ImageView) findViewById(R.id.iv_dphone));
		bt_sys = (TextView) findViewById(R.id.bt_sys);
		zhifu = (TextView) findViewById(R.id.zhifu);
		dtime = (LinearLayout) findViewById(R.id.dtime);

		pingjia = (LinearLayout) findViewById(R.id.pingjia);
		bt_queren = (LinearLayout) findViewById(R.id.bt_queren);
		sys = (LinearLayout) findViewById(R.id.sys);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		ll = (LinearLayout) findViewById(R.id.ll);
		// Loads here and again in onResume, which the platform calls right after onCreate, so the
		// first display sends two order requests.
		this.GetOrderList();
		// Read here only for logging; the click handlers below read the member flag again at click
		// time.
		String ismember = Preferences.getInstance(getApplicationContext())
				.getIsmember();
		System.out.println("AAAAAAAAAAAAAAAA" + ismember);

		System.out
				.println("XXXXXXXXXXXXXXXXXXXXXXXXXXX"
						+ Preferences.getInstance(getApplicationContext())
								.getIsmember());
		// The left action sends refund type 2 and the right action sends type 1. Member flag "1"
		// picks the CheckMemberRefund variant, "0" picks the CheckUserRefund variant, and any
		// other value makes the click do nothing.
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Preferences.getInstance(getApplicationContext())
						.getIsmember().equals("1")) {

					CheckMemberRefund1();
				}
				else if (Preferences.getInstance(getApplicationContext())
						.getIsmember().equals("0")) {
					CheckUserRefund1();
				}
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Preferences.getInstance(getApplicationContext())
						.getIsmember().equals("1")) {

					CheckMemberRefund2();
				}
				else if (Preferences.getInstance(getApplicationContext())
						.getIsmember().equals("0")) {
					CheckUserRefund2();
				}
			}
		});
		// Opens the scanner screen; when the user comes back, onResume reloads the order.
		bt_sys.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						CaptureActivity.class);
				startActivity(intent);
			}
		});
		// Payment first asks the server for the out fee; CheckOut only runs after the user
		// confirms the dialog that GetOutFee builds.
		zhifu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				GetOutFee();

			}
		});

		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Reloads on every return to the screen, for example from TrackingOrder or the scanner, so
	 * status, sections and texts follow the server's current state.
	 */
	public void onResume() {
		super.onResume();
		this.GetOrderList();
	}

	/**
	 * Requires the launching intent to carry extras with the order number under "flag". getExtras
	 * returns null when the intent has none, and the dereference then throws before any request is
	 * sent.
	 */
	void GetOrderList() {
		String method = "GetOrderList";

		StringBuffer paramBuf = new StringBuffer();
		// Parameters are built as &key=value pairs, with values concatenated as they are and no
		// URL encoding.
		paramBuf.append("&").append(
				"orderno=" + getIntent().getExtras().getString("flag"));

		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());

							JSONObject jsonObject = new JSONObject(obj
									.toString());
							String status = jsonObject.getString("status");
							// The status checks are separate ifs on one value, so at most one
							// branch runs; a status not listed leaves the screen unchanged.
							if ("-10".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"必填信息不能为空", Toast.LENGTH_SHORT).show();
							}
							if ("-2".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"手机号已存在", Toast.LENGTH_SHORT).show();
							}
							if ("-9".equals(status)) {
								Toast.makeText(getApplicationContext(), "发送失败",
										Toast.LENGTH_SHORT).show();
							}
							if ("0".equals(status)) {
								// The result field is read as text and parsed again into its own
								// object; a missing key inside it throws and ends in the catch
								// below.
								String result = jsonObject.getString("result");
								JSONObject resultObj = new JSONObject(result);
								// Set before the views are filled, so the refund and payment
								// actions have it even if a later key is missing and the parse
								// stops.
								orderid = resultObj.getString("orderid");

								final String orderno = resultObj
										.getString("orderno");
								String orderstatusname = resultObj
										.getString("orderstatusname");
								String orderstatus = resultObj
										.getString("orderstatus");
								// Sections start as the layout has them, since a reload may follow a
								// change of status. Then "0" shows sys and hides zhifu, "1" shows
								// sys, "3" shows dtime and pingjia, "5" and "6" show bt_queren, and
								// "7" to "9" show dtime. "2", "4" and any other value add nothing.
								sys.setVisibility(View.GONE);
								zhifu.setVisibility(View.VISIBLE);
								dtime.setVisibility(View.GONE);
								pingjia.setVisibility(View.GONE);
								bt_queren.setVisibility(View.GONE);
								if (orderstatus.equals("0")) {
									sys.setVisibility(View.VISIBLE);
									zhifu.setVisibility(View.GONE);
								} else if (orderstatus.equals("1")) {
									sys.setVisibility(View.VISIBLE);
								} else if (orderstatus.equals("2")) {

								} else if (orderstatus.equals("4")) {

								} else if (orderstatus.equals("6")) {

								} else if (orderstatus.equals("3")) {
									dtime.setVisibility(View.VISIBLE);
									pingjia.setVisibility(View.VISIBLE);
								} else if (orderstatus.equals("5")) {
									bt_queren.setVisibility(View.VISIBLE);
								}
								if (orderstatus.equals("6")) {
									bt_queren.setVisibility(View.VISIBLE);
								}
								if (orderstatus.equals("7")) {
									dtime.setVisibility(View.VISIBLE);
								}
								if (orderstatus.equals("8")) {
									dtime.setVisibility(View.VISIBLE);
								}
								if (orderstatus.equals("9")) {
									dtime.setVisibility(View.VISIBLE);
								}
								// These reads come after the visibility changes. If one of these
								// keys is missing, the sections already show the new status while
								// the texts keep their old values.
								final String memo = resultObj.getString("memo");
								final String ordertime = resultObj
										.getString("ordertime");
								final String outtime = resultObj
										.getString("outtime");
								final String totalfee = resultObj
										.getString("totalfee");
								final String starlevel = resultObj
										.getString("starlevel");
								final String content = resultObj
										.getString("content");
								final String createtime = resultObj
										.getString("createtime");
								// Stored in Preferences so the ids outlive this activity.
								Preferences
										.getInstance(getApplicationContext())
										.setOrderid(orderid);
								Preferences.getInstance(getApplicationContext())
										.setOrderno(orderno);
								final String phone = resultObj
										.getString("phone");
								// Rebound on each load; the new listener replaces the old one and
								// dials the phone number from the latest response.
								iv_dphone
										.setOnClickListener(new View.OnClickListener() {

											public void onClick(View arg0) {
												Tools.call(phone,
														OrderDetail.this);

											}
										});
								id.setText(orderno);
								ordertype.setText(orderstatusname);
								ordermessage.setText(memo);
								orderytime.setText(ordertime);
								orderdtime.setText(outtime);
								// Prefixes a currency sign; totalfee is shown exactly as the
								// server sends it, without formatting.
								money.setText("¥" + totalfee);
								cont.setText(content);
								orderqtime.setText(createtime);
								// Starts TrackingOrder with no extras attached to the intent.
								ll.setOnClickListener(new View.OnClickListener() {

									public void onClick(View arg0) {
										Intent intent = new Intent(
												getApplicationContext(),
												TrackingOrder.class);
										startActivity(intent);
									}
								});

								// Each level N from "1" to "5" fills the first N stars and greys
								// the rest. For example, "3" fills x1 to x3 and greys x4 and x5.
								// Any other value, such as "0", leaves the star images as the
								// layout or the previous load set them.
								if (starlevel.equals("1")) {
									x1.setImageResource(R.drawable.pinjia_wujiaoxing);
									x2.setImageResource(R.drawable.pinjia_wujiaoxinghui);
									x3.setImageResource(R.drawable.pinjia_wujiaoxinghui);
									x4.setImageResource(R.drawable.pinjia_wujiaoxinghui);
									x5.setImageResource(R.drawable.pinjia_wujiaoxinghui);
								} else if (starlevel.equals("2")) {
									x1.setImageResource(R.drawable.pinjia_wujiaoxing);
									x2.setImageResource(R.drawable.pinjia_wujiaoxing);
									x3.setImageResource(R.drawable.pinjia_wujiaoxinghui);
									x4.setImageResource(R.drawable.pinjia_wujiaoxinghui);
									x5.setImageResource(R.drawable.pinjia_wujiaoxinghui);
								} else if (starlevel.equals("3")) {
									x1.setImageResource(R.drawable.pinjia_wujiaoxing);
									x2.setImageResource(R.drawable.pinjia_wujiaoxing);
									x3.setImageResource(R.drawable.pinjia_wujiaoxing);
									x4.setImageResource(R.drawable.pinjia_wujiaoxinghui);
									x5.setImageResource(R.drawable.pinjia_wujiaoxinghui);
								} else if (starlevel.equals("4")) {
									x1.setImageResource(R.drawable.pinjia_wujiaoxing);
									x2.setImageResource(R.drawable.pinjia_wujiaoxing);
									x3.setImageResource(R.drawable.pinjia_wujiaoxing);
									x4.setImageResource(R.drawable.pinjia_wujiaoxing);
									x5.setImageResource(R.drawable.pinjia_wujiaoxinghui);
								} else {
									if (starlevel.equals("5")) {
										x1.setImageResource(R.drawable.pinjia_wujiaoxing);
										x2.setImageResource(R.drawable.pinjia_wujiaoxing);
										x3.setImageResource(R.drawable.pinjia_wujiaoxing);
										x4.setImageResource(R.drawable.pinjia_wujiaoxing);
										x5.setImageResource(R.drawable.pinjia_wujiaoxing);
									}

								}
							}
						} catch (Exception e) {
							// JSON errors, missing keys and a null obj (through its toString call)
							// all end here with the same failure toast.
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	/**
	 * Sends CheckMemberRefund with type=2 for the current shop and order. Status "0" shows success
	 * and closes the screen, and -10, -1, -3 or -4 show the matching error. Any other status does
	 * nothing.
	 */
	void CheckMemberRefund1() {
		String method = "CheckMemberRefund";

		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append(
				"shopid="
						+ Preferences.getInstance(getApplicationContext())
								.getShopid());
		paramBuf.append("&").append("orderid=" + orderid);
		paramBuf.append("&").append("type=2");

		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());

							JSONObject jsonObject = new JSONObject(obj
									.toString());
							String status = jsonObject.getString("status");
							if ("-10".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"必填信息不能为空", Toast.LENGTH_SHORT).show();
							}
							if ("-1".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"订单ID不存在", Toast.LENGTH_SHORT).show();
							}
							if ("-3".equals(status)) {
								Toast.makeText(getApplicationContext(), "保存失败",
										Toast.LENGTH_SHORT).show();
							}
							if ("-4".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"订单维修记录不存在", Toast.LENGTH_SHORT).show();
							}

							if ("0".equals(status)) {
								Toast.makeText(getApplicationContext(), "成功",
										Toast.LENGTH_SHORT).show();
								finish();
							}
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	/**
	 * Same as CheckMemberRefund1 except that it sends type=1; both handle every status the same
	 * way.
	 */
	void CheckMemberRefund2() {
		String method = "CheckMemberRefund";

		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append(
				"shopid="
						+ Preferences.getInstance(getApplicationContext())
								.getShopid());
		paramBuf.append("&").append("orderid=" + orderid);
		paramBuf.append("&").append("type=1");
		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());

							JSONObject jsonObject = new JSONObject(obj
									.toString());
							String status = jsonObject.getString("status");
							if ("-10".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"必填信息不能为空", Toast.LENGTH_SHORT).show();
							}
							if ("-1".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"订单ID不存在", Toast.LENGTH_SHORT).show();
							}
							if ("-3".equals(status)) {
								Toast.makeText(getApplicationContext(), "保存失败",
										Toast.LENGTH_SHORT).show();
							}
							if ("-4".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"订单维修记录不存在", Toast.LENGTH_SHORT).show();
							}

							if ("0".equals(status)) {
								Toast.makeText(getApplicationContext(), "成功",
										Toast.LENGTH_SHORT).show();
								finish();
							}
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	/**
	 * User-side counterpart of CheckMemberRefund1, sending type=2 to CheckUserRefund; it also
	 * handles status -2, which the member variant does not.
	 */
	void CheckUserRefund1() {
		String method = "CheckUserRefund";

		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append(
				"shopid="
						+ Preferences.getInstance(getApplicationContext())
								.getShopid());
		paramBuf.append("&").append("orderid=" + orderid);
		paramBuf.append("&").append("type=2");

		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());

							JSONObject jsonObject = new JSONObject(obj
									.toString());
							String status = jsonObject.getString("status");
							if ("-10".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"必填信息不能为空", Toast.LENGTH_SHORT).show();
							}
							if ("-1".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"订单ID不存在", Toast.LENGTH_SHORT).show();
							}
							if ("-2".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"退款记录不存在", Toast.LENGTH_SHORT).show();
							}
							if ("-3".equals(status)) {
								Toast.makeText(getApplicationContext(), "保存失败",
										Toast.LENGTH_SHORT).show();
							}
							if ("-4".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"订单维修记录不存在", Toast.LENGTH_SHORT).show();
							}

							if ("0".equals(status)) {
								Toast.makeText(getApplicationContext(), "成功",
										Toast.LENGTH_SHORT).show();
								finish();
							}
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	/**
	 * Same as CheckUserRefund1 except that it sends type=1.
	 */
	void CheckUserRefund2() {
		String method = "CheckUserRefund";

		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append(
				"shopid="
						+ Preferences.getInstance(getApplicationContext())
								.getShopid());
		paramBuf.append("&").append("orderid=" + orderid);
		paramBuf.append("&").append("type=1");
		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());

							JSONObject jsonObject = new JSONObject(obj
									.toString());
							String status = jsonObject.getString("status");
							if ("-10".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"必填信息不能为空", Toast.LENGTH_SHORT).show();
							}
							if ("-1".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"订单ID不存在", Toast.LENGTH_SHORT).show();
							}
							if ("-2".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"退款记录不存在", Toast.LENGTH_SHORT).show();
							}
							if ("-3".equals(status)) {
								Toast.makeText(getApplicationContext(), "保存失败",
										Toast.LENGTH_SHORT).show();
							}
							if ("-4".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"订单维修记录不存在", Toast.LENGTH_SHORT).show();
							}

							if ("0".equals(status)) {
								Toast.makeText(getApplicationContext(), "成功",
										Toast.LENGTH_SHORT).show();
								finish();
							}
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	/**
	 * Settles the order for the current shop. Whatever the status, it shows the server's result
	 * text and closes the screen; only a parse error or a missing key keeps the screen open.
	 */
	void CheckOut() {
		String method = "CheckOut";

		StringBuffer paramBuf = new StringBuffer();

		paramBuf.append("&").append(
				"shopid="
						+ Preferences.getInstance(getApplicationContext())
								.getShopid());
		paramBuf.append("&").append("orderid=" + orderid);

		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());

							JSONObject jsonObject = new JSONObject(obj
									.toString());
							String status = jsonObject.getString("status");
							String result = jsonObject.getString("result");

							Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT)
									.show();
							finish();

						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT)
									.show();
						}
					}

				});
	}

	/**
	 * Asks the server for the fee before checkout. A status other than "0" shows the result text.
	 * Status "0" shows the returned type in a confirmation dialog whose positive button calls
	 * CheckOut.
	 */
	void GetOutFee() {
		String method = "GetOutFee";

		StringBuffer paramBuf = new StringBuffer();

		paramBuf.append("&").append("orderid=" + orderid);

		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());

							JSONObject jsonObject = new JSONObject(obj
									.toString());
							String status = jsonObject.getString("status");
							// Read before the status check, so this key must exist even on
							// success, where result is then read again as an object.
							String result = jsonObject.getString("result");
							if (!"0".equals(status)) {

								Toast.makeText(getApplicationContext(), result,
										Toast.LENGTH_SHORT).show();
							}

							else {
								// On success, result must be a JSON object; if it is plain text,
								// getJSONObject throws and the failure toast appears instead of
								// the dialog.
								JSONObject result1 = jsonObject
										.getJSONObject("result");
								type = result1.getString("type");

								// Built with OrderDetail.this rather than the application context,
								// because a dialog needs an activity window.
								Custom.Builder builder = new Custom.Builder(
										OrderDetail.this);
								builder.setTitle("提示");
								builder.setMessage(type);
								builder.setPositiveButton("确定",
										new android.content.DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												// CheckOut closes this activity only when its reply
												// arrives, so the dialog is dismissed here right
												// away.
												CheckOut();
												dialog.dismiss();
											}
										});

								builder.setNegativeButton("取消",
										new android.content.DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});

								builder.create().show();

							}
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

}
