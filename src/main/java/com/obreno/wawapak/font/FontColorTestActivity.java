/*
 * Lists every color resource declared in R.color, each as a row painted in that color with its
 * name and hex value. onCreate reads the field values and names into parallel arrays by
 * reflection, then inflates the layout and attaches a ListView adapter whose getView delegates to
 * setView.
 */
package com.obreno.wawapak.font;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obreno.wawagame.jjHL360lord.R;

import java.lang.reflect.Field;

public class FontColorTestActivity extends Activity{
	/**
	 * Holds resource ids, not ARGB values; setView resolves each id when its row is shown.
	 */
	int[] colors;
	String[] names;
	Field[] fields;
	LayoutInflater inflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置全屏显示模式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //下面代码是设置全屏显示时没有标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        fields = R.color.class.getDeclaredFields();
        colors=new int[fields.length];
        names=new String[fields.length];
        // If reading a field fails, its slot keeps id 0 and a null name.
        for(int i=0;i<fields.length;i++){
        	try {
				// The fields are static, so the object argument plays no part in the read.
				colors[i]=fields[i].getInt(R.color.class);
				names[i]=fields[i].getName();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
        }
        inflater=LayoutInflater.from(this);
        showColorView();
	}
	
	private void showColorView(){
		setContentView(R.layout.color_viewer);
		
		setColorLayout();
	}
	
	private void setColorLayout(){
		ListView listview=(ListView) findViewById(R.id.listView1);
		BaseAdapter adapter=new BaseAdapter(){
			@Override
			public int getCount() {
				return names.length;
			}
			@Override
			public Object getItem(int position) {
				return names[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return setView(position, convertView, parent);
			}
		};
		listview.setAdapter(adapter);
	}
	
	private View setView(int position, View convertView, ViewGroup parent){
		// Inflates a row only when the ListView has none to recycle.
		if(convertView==null)
			convertView=inflater.inflate(R.layout.color_item, null);
		int color=getResources().getColor(colors[position]);
		((LinearLayout)convertView.findViewById(R.id.outlayout)).setBackgroundColor(color);
		TextView textView=(TextView) convertView.findViewById(R.id.textView1);
		textView.setText(names[position]+"\n#"+Integer.toHexString(color));
		// Inverts the RGB channels and forces full alpha so the text contrasts with the
		// background: 0xff336699 gives 0xffffffff-0xff336699=0x00cc9966, then 0xffcc9966.
		textView.setTextColor(0xff000000|(0xffffffff-color));
		return convertView;
	}
}
