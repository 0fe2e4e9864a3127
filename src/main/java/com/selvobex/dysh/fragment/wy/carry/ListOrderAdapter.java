/*
 * Binds order rows for a list screen: each row shows the order number, a status text and step
 * image chosen by state, the order name, the two discount amounts and the payment. The cancel
 * buttons ask for confirmation, then orderCancle posts the cancel request. On a reply whose flag
 * is 1, initPopupWindow shows a confirmation popup that dims the window, and its button forwards
 * to the listener set by setRefreshOnClickListener. Rows live in datas, which setData replaces and
 * addData extends. mContext must be an Activity because the popup casts it to change the window's
 * alpha.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetResponse;
import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListOrderAdapter extends BaseAdapter {
	/**
	 * setData stores the list by reference, so addData appends into the list the caller passed in.
	 * A null list counts as zero rows.
	 */
	private ArrayList<OrderBean.Item> datas =new ArrayList<OrderBean.Item>();
	private Context mContext;
	private TextView txt_cue;
	private Button ppwd_submit;
	private View cv;
	private PopupWindow ppwd;
	private View.OnClickListener reFreshListener;
	private ImageLoaderHm<View> mImageLoaderHm;
	/**
	 * Each getView call overwrites it, so it holds the price of the most recently bound row.
	 */
	private Double conPrice;
	public ListOrderAdapter(Context context, ImageLoaderHm<View> mImageLoaderHm) {
		mContext=context;
		this.mImageLoaderHm = mImageLoaderHm;
	}
	
	public void setData(ArrayList<OrderBean.Item> items) {	
		datas=items;		
		notifyDataSetChanged();
	}
	
	public void addData(ArrayList<OrderBean.Item> items) {	
		if(datas!=null){
			datas.addAll(items);
		}else{
			// When datas is null the incoming list is adopted as it is.
			datas=items;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void setRefreshOnClickListener(View.OnClickListener l){
		this.reFreshListener = l;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item  = convertView;
		// Recycled rows are reused as they come, so every view below is reset for the new item on
		// each call.
		if(item ==null){
			item = LayoutInflater.from(mContext).inflate(R.layout.list_item_carry_order,null);	
		}
		TextView order_no= (TextView) item.findViewById(R.id.order_no);
		final TextView order_state= (TextView) item.findViewById(R.id.order_state);
		TextView order_step= (TextView) item.findViewById(R.id.order_step);
		TextView order_sh_name= (TextView) item.findViewById(R.id.order_sh_name);
		TextView order_mins= (TextView) item.findViewById(R.id.order_mins);
		TextView order_pay= (TextView) item.findViewById(R.id.order_pay);
		TextView order_cancle0= (TextView) item.findViewById(R.id.order_cancle0);
		LinearLayout order_btn=(LinearLayout) item.findViewById(R.id.order_btn);
		TextView order_cancle1= (TextView) item.findViewById(R.id.order_cancle1);
		TextView order_repay= (TextView) item.findViewById(R.id.order_repay);
		
		final OrderBean.Item it=datas.get(position);
		order_no.setText(it.orderNo+"");
		int state = it.state;
		// Hidden for every row before the state branch, and no branch shows it again.
		order_btn.setVisibility(View.GONE);
		// State 0 keeps the cancel action visible, 2 hides it, and any other value is shown as
		// cancelled. INVISIBLE keeps the button's space in the row.
		if(state==0){
			order_state.setText("订单提交成功");
			order_step.setBackgroundResource(R.drawable.order_step_xd);
			order_cancle0.setVisibility(View.VISIBLE);
		}else if(state==2){
			order_state.setText("商家已经接单");
			order_step.setBackgroundResource(R.drawable.order_step_jd);
			order_cancle0.setVisibility(View.INVISIBLE);

		}else{
			order_state.setText("订单已经取消");
			order_step.setBackgroundResource(R.drawable.order_step_qx);
			order_cancle0.setVisibility(View.INVISIBLE);

		}
		order_sh_name.setText(it.orderName+"");
		// Shows both discounts joined by a plus sign, e.g. activityMinus 5 and couponMinus 3 give
		// "5+3".
		order_mins.setText(it.activityMinus+"+"+it.couponMinus);
		conPrice = Double.valueOf(it.payMoney);
		order_pay.setText(""+(conPrice));
        // A new listener is set on each bind, so the captured item is always the one this row
        // currently shows.
        order_cancle0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new AlertDialog.
				Builder(new ContextThemeWrapper(mContext, R.style.Theme_Default_AlertDialog))
				.setNegativeButton("取消订单", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog,int which){
						dialog.dismiss();
						orderCancle(it.id);
					}
				})
				.setPositiveButton("我再想想", null)
				.setMessage("确定取消该订单吗?")
				.show();
			}
		}); 
        order_cancle1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new AlertDialog.
				 Builder(new ContextThemeWrapper(mContext, R.style.Theme_Default_AlertDialog))
				.setNegativeButton("取消订单", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog,int which){
						dialog.dismiss();
						orderCancle(it.id);
					}
				})
				.setPositiveButton("我再想想", null)
				.setMessage("确定取消该订单吗?")
				.show();
			}
		}); 
        order_repay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(mContext,StubActivity.class);
				i.putExtra("fragment",PayChoose.class.getName());
				i.putExtra("orderId",it.id);
				// price of this row's order, not of the last row bound
				i.putExtra("conPrice",Double.valueOf(it.payMoney));
				mContext.startActivity(i);
			}
		});
		return item;
	}
	
	private void orderCancle(String orderId) {
		RestNetCallHelper.callNet(mContext, MyNetApiConfig.common,
				MyNetRequestConfig.OrderCancle(mContext, orderId),"orderDelete", new NetCallBack() {

					@Override
					public void onNetStart(String id) {
					}

					@Override
					public void onNetNoStart(String id) { 
					}

					@Override
					public void onNetEnd(String id, int type,
							NetResponse netResponse) {
						// Only a callback type of 1 has its body parsed, and any other type is
						// ignored.
						if (1 == type) {
							try {
								String json = netResponse.body
										.toString();
								int flag = new JSONObject(json)
										.getInt("flag");
								// A flag of 1 counts as success. datas is not changed here, so
								// notifyDataSetChanged redraws the rows with their old states
								// until new data arrives through setData or addData.
								if (flag == 1) {
									initPopupWindow("取消成功！");
									notifyDataSetChanged();
								} else {
									ToastManager.getInstance(mContext).showText("取消失败");
								}
							} catch (JSONException e) {
								// A malformed reply is only logged, and the user sees neither the
								// popup nor a toast.
								e.printStackTrace();
							}
						}
					}

				});
	}
	
	private void initPopupWindow(String hint) {
		// The popup and its content view are created once and then reused, while the text and
		// listeners are rebound on every call.
		if(ppwd==null){
			cv = View.inflate(mContext, R.layout.popwindow_confirm, null);
			//设置宽度，高度
			ppwd = new PopupWindow(cv,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		txt_cue = (TextView)cv.findViewById(R.id.txt_cue);
	    ppwd_submit = (Button) cv.findViewById(R.id.ppwd_submit);
		txt_cue.setText(hint);
		
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		//2.设置窗口的背景图片
		ppwd.setBackgroundDrawable(cd);
		//设置背景半透明
		WindowManager.LayoutParams lp=((Activity)mContext).getWindow().getAttributes();
		// Dims the whole activity window to half opacity while the popup is up, and the dismiss
		// listener sets it back to 1.
		lp.alpha=0.5f;//0.0-1.0
		((Activity)mContext).getWindow().setAttributes(lp);
		ppwd.setOutsideTouchable(false);
		// The popup is not focusable and ignores outside touches, so this code closes it only
		// through the submit button.
		ppwd.setFocusable(false);
		//6.刷新窗口
		ppwd.update();
		//设置背景颜色变亮
		ppwd.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp=((Activity)mContext).getWindow().getAttributes();
				lp.alpha=1f;
				((Activity)mContext).getWindow().setAttributes(lp);
				
			}
		});
		ppwd_submit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// The refresh callback and the dismissal both happen only when a listener has been
				// set. With no listener, tapping the button does nothing.
				if(reFreshListener!=null){
					reFreshListener.onClick(v);
					ppwd.dismiss();
				}
				
			}
		});
		ppwd.showAtLocation(cv, Gravity.CENTER, 0, 0);
	}
	
}
