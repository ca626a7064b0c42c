/*
 * Lists the strings passed in the "filelist" intent extra and, when a row is tapped, returns that
 * entry to the caller as a "getAFile" callback JSON, then closes. The result holds ret "0" and
 * filedata, the value FileUtils.getFile returns for the tapped entry, and the param map repeats
 * the "extfile" extra. The JSON goes back under the "result" extra with FILE_SELECT as the result
 * code, which H5WebActivity matches in onActivityResult.
 */
package com.quasarel.wdt.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.wdt.publicresource.util.Config;
import com.quasarel.wdt.web.callback.H5CallBack;
import com.quasarel.wdt.web.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseFileActivity extends Activity {
	private ListView listView;
	private ArrayList<String> list;
	/**
	 * Sent as the result code, not a request code, so callers must compare resultCode against it.
	 */
	public final static int FILE_SELECT=1004;
	private String extfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_chooesfile);
		listView=(ListView)findViewById(R.id.list);
		// getCount and getView read this list directly, so the starting intent must supply the
		// extra.
		list=this.getIntent().getStringArrayListExtra("filelist");
		
		// Not used here except to be echoed back unchanged in the callback's param map.
		extfile=getIntent().getStringExtra("extfile");
		MyAdapter myAdapter=new MyAdapter();
		listView.setAdapter(myAdapter);
	}
	class ViewHolder{
		TextView tv;
	}
	public class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// Recycled rows reuse the TextView cached in their ViewHolder tag instead of searching
			// the layout again.
			if(convertView==null){
				convertView=View.inflate(ChooseFileActivity.this, R.layout.filelist_item, null);
				holder=new ViewHolder();
				holder.tv=(TextView)convertView.findViewById(R.id.filetext);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			holder.tv.setText(list.get(position));
			
			// The listener is set again on every bind so that a recycled row reports its current
			// position, not the one it was first created for.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					H5CallBack callBack= new H5CallBack();
					callBack.setCmd("getAFile");
					Map<String, String> param=new HashMap<String, String>();
					param.put("extfile", extfile);
					callBack.setParam(param);
					
					Map<String, Object> result=new HashMap<String, Object>();
					result.put("ret", "0");
					result.put("filedata", FileUtils.getFile(list.get(position)));
					callBack.setParam(param);
					callBack.setResult(result);
					Config.Log("suxi", "getAFile =="+callBack.toJSON());
					
					Intent intent =new Intent();
					intent.putExtra("result", callBack.toJSON());
			        // The calling activity receives the JSON in onActivityResult as the "result"
			        // extra.
			        setResult(FILE_SELECT, intent);
			        finish();
				}
			});
			
			return convertView;
		}
		
	}
	
	
}
