/*
 * Shows goods in one horizontally sized grid. The constructor inflates the horizontallist1 layout,
 * binds a ListsAdapter to the goodses list, and wires item taps to ListItem.onclick and the "all"
 * button to ListItem.onclickAll. fillData appends goods to that list and refreshes the adapter. It
 * then decides whether the "all" button shows and resizes the grid so each item of the passed
 * batch gets its own fixed-width column.
 */
package com.quasarel.wdt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quasarel.wdt.dataservice.R;
import com.quasarel.wdt.dataservice.entity.Goods;
import com.quasarel.wdt.dataservice.entity.Toolbar;
import com.quasarel.wdt.goodslist.ListItem;
import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.publicresource.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class HorizontalList extends LinearLayout{

	private ArrayList<Goods> goodses;
	private LayoutInflater inflater;
	private MyGridView myGridView;
	private BaseAdapter adapter;
	private Context mContext;
	private Toolbar mtoolbar;
	private String mshowtype;
	private LinearLayout btn_all;
	
	public HorizontalList(Context context,Toolbar toolbar,String showtype,final String lo) {
		super(context);
		goodses=new ArrayList<Goods>();
		mContext=context;
		mshowtype=showtype;
		mtoolbar=toolbar;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.horizontallist1, null);
		addView(view);
		
		myGridView=(MyGridView) view.findViewById(R.id.grid);
		adapter = new ListsAdapter(mContext, goodses, mshowtype,mtoolbar,true,lo);
		myGridView.setAdapter(adapter);
	    
	    //为GridView添加点击监听器，实现获取到选中的数据项
	    myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
	    	// Taps always report the main list location constant, not the lo value given to the
	    	// adapter.
	    	ListItem.onclick(mContext, mtoolbar, goodses, position,goodses.size()+"",Config.LO_MAINLIST);
	    }
	    }); 
	    btn_all=(LinearLayout) view.findViewById(R.id.btn_all);
	    btn_all.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				 ListItem.onclickAll(mContext, mtoolbar);
			}
		});    
	    ((Activity)mContext).getWindowManager(); 
	}
	public void fillData(List<Goods> alists,String limitcount){
		if(alists!=null){
			 // Appends rather than replaces, so repeated calls accumulate goods.
			 goodses.addAll(alists);
			 adapter.notifyDataSetChanged();
			 try {
					// The button shows once the batch reaches the limit: with a limit of "6", six
					// goods show it and five hide it. A null or non-numeric limit throws and hides
					// it.
					if(alists.size()>=Integer.parseInt(limitcount)){
						btn_all.setVisibility(View.VISIBLE);
					}else{
						btn_all.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					btn_all.setVisibility(View.GONE);
				}
			 //这里用来跟新gridview的layout参数
		      int width = 0,imageWidth=0;
		        // Each show type fixes a per-item width in dip, converted to pixels. For example,
		        // "12009" with 4 goods gives 480 dip in total and 120 dip columns, while an
		        // unlisted type leaves both widths at 0.
		        if("12008".equals(mshowtype)){
		        	width = Config.convertDipOrPx(mContext, (280*alists.size()));
		        	imageWidth = Config.convertDipOrPx(mContext, 280);
		        }else if("12009".equals(mshowtype)){
		        	width = Config.convertDipOrPx(mContext, (120*alists.size()));
		        	imageWidth = Config.convertDipOrPx(mContext, 120);
		        }else if("12021".equals(mshowtype)){
		        	width = Config.convertDipOrPx(mContext, (265*alists.size()));
		        	imageWidth = Config.convertDipOrPx(mContext, 265);
		        }else if("12019".equals(mshowtype)){
		        	width = Config.convertDipOrPx(mContext, (90*alists.size()));
		        	imageWidth = Config.convertDipOrPx(mContext, 90);
		        }else if("12012".equals(mshowtype)){
		        	width = Config.convertDipOrPx(mContext, (120*alists.size()));
		        	imageWidth = Config.convertDipOrPx(mContext, 120);
		        }
		        LayoutParams params = new LayoutParams(width,LayoutParams.MATCH_PARENT);
		        myGridView.setLayoutParams(params); 
		        myGridView.setColumnWidth(imageWidth); 
		        myGridView.setStretchMode(GridView.NO_STRETCH);
		        // One column per goods in this batch keeps every item on one row, and NO_STRETCH
		        // holds the columns at the computed width.
		        myGridView.setNumColumns(alists.size()); 
		}else{
			// A null batch only hides the button, and the existing goods and grid size stay as
			// they were.
			btn_all.setVisibility(View.GONE);
		}
	}



}
