/*
 * Adds pull-up-to-load-more behaviour to an AbsListView. A scroll listener records whether the
 * last item is visible, and a touch listener passes every event to tryScroll, which runs a
 * four-state machine (idle, push, wait for release, loading) while shifting the list and a footer
 * view. Each state change goes through onScrollStateChange, which updates the footer's tip text,
 * arrow and progress bar, and calls the registered OnLoadDataListener on entering loading. Loading
 * is left only through idle(), so the caller must call it once its data arrives. setLoadOver(true)
 * makes tryScroll ignore touches.
 */
package com.obreno.wawapak.item;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.font.WawaTypeface;

public class SfmLoader {

	public static final int STATE_IDLE=0;
	public static final int STATE_PUSH=1;
	public static final int STATE_WAIT_FOR_RELEASE=2;
	public static final int STATE_LOADING=3;
	
	
	/**
	 * These are static, so all instances share them, and each construction reloads them from its
	 * own Context.
	 */
	private static String strLoading;
	private static String strPull;
	private static String strMore;
	
	private String TAG="SfmLoader";
	private int scrollState=STATE_IDLE;
	private boolean debug=true;
	
	private View footer;
	private AbsListView list;
	private int footerHeight;
	private int scrollerLeft;
	private int scrollerTop;
	private int scrollerRight;
	private int scrollerBottom;
	
	private boolean reachBottom=false;
	/**
	 * Drag threshold as a multiple of footerHeight. Passing it arms the release-to-load state.
	 */
	private float RELEASE_RATIO=1.4f;
	private ProgressBar prgBar;
	private ImageView imgArrow;
	private TextView txtTip;
	private Animation rotate180;
	
	private boolean loadOver=false;
	private int recordY;
	
	public SfmLoader(Context ct,View head,AbsListView list){
		this.footer=head;
		this.list=list;
		txtTip=(TextView)head.findViewById(R.id.head_tipsTextView);
		prgBar=(ProgressBar)head.findViewById(R.id.head_progressBar);
		imgArrow=(ImageView)head.findViewById(R.id.head_arrowImageView);
		txtTip.setTypeface(WawaTypeface.getPosterTypeface(ct));
		
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			
				// True when the last item is at least partly on screen. tryScroll starts a pull
				// only while this holds.
				if(firstVisibleItem+visibleItemCount==totalItemCount)
					reachBottom=true;
				else
					reachBottom=false;
				
			}
		});
		
		list.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (debug)	LogWawa.w("On Grid touch.");
				
				tryScroll(event);
				
				// While a pull is in progress the event is consumed, so the list does not scroll
				// itself under the drag. In idle the list handles the touch normally.
				return scrollState!=STATE_IDLE;
				
			}
		
		});
		
		
		strLoading=ct.getString(R.string.shop_refresh_loading);
		strPull=ct.getString(R.string.shop_refresh_pull);
		strMore=ct.getString(R.string.shop_refresh_more);
		rotate180=AnimationUtils.loadAnimation(ct, R.anim.rotate180);
		
	}
	
	private void changeFootSize(int height){
		
		LogWawa.i("height="+height);
		
		// Bounds and height are captured on the first call. If the footer's left and top are both
		// 0, the capture repeats on every call.
		if(scrollerLeft==0&&scrollerTop==0){
			scrollerLeft=footer.getLeft();
			scrollerTop=footer.getTop();
			scrollerRight=footer.getRight();
			scrollerBottom=footer.getBottom();
			// The 10% margin makes the footer's full-reveal distance slightly larger than its
			// measured height.
			footerHeight=(int) (footer.getMeasuredHeight()*1.1f);
			Log.i(TAG,"l t r b :"+scrollerLeft+" "+scrollerTop+" "+scrollerRight+" "+scrollerBottom+" mh="+footer.getMeasuredHeight());
		}
		
		// A negative scroll shifts the footer's content down. For example, with footerHeight 110,
		// a height of 50 gives scrollTo(0, -60), and any height of 110 or more gives 0, the fully
		// revealed position.
		footer.scrollTo(0, Math.min(height, footerHeight)-footerHeight);
		
	}
	
	//can try scroll
	public boolean tryScroll(final MotionEvent e) {
		
		if(loadOver){
			
			LogWawa.i("当前页面数据已经加载完毕。");
			
		}else{
			
			View scrolledView=list;
		
			switch (e.getAction()) {

			case MotionEvent.ACTION_MOVE:

				// 0 means no start point yet, so the first move of a gesture becomes the
				// reference. The up/cancel branch resets it, and a move at exactly y 0 leaves it
				// unset.
				if(recordY==0){
					recordY = (int) e.getY();
				}
				
				int currentY=(int) e.getY();
				
				View lastChild=list.getChildAt(list.getChildCount()-1);
				if(lastChild==null)
					break;
				
				int scrollY = recordY - currentY;
				// A pull counts only when the list is at its end, the last child's bottom is at
				// most 10 px below the list's bottom, the finger moves upward from its start
				// point, and no load is running.
				if ( reachBottom&&list.getHeight()-lastChild.getBottom()>=-10 && recordY > currentY && scrollState!=STATE_LOADING) {
					if (scrollState != STATE_IDLE) {
						changeFootSize(scrollY);
						scroll(scrolledView,(int)Math.min(scrollY, footerHeight *RELEASE_RATIO));
						setVisibility(footer, true);
					}
					// The first qualifying move only switches to push and resets both offsets. The
					// list and footer start following the finger from the next move.
					if (scrollState == STATE_IDLE) {
						scrollState=STATE_PUSH;
						onScrollStateChange();
						scroll(scrolledView, 0);
						changeFootSize( 0);
						break;
					}
					// With a measured footer of 100 px, footerHeight is 110 and the threshold is
					// 154 px. A 160 px drag arms the release state, and dragging back to 154 or
					// less returns to push.
					if (scrollState == STATE_PUSH && (scrollY > RELEASE_RATIO*footerHeight)) {
						int oldState=scrollState;
						scrollState=STATE_WAIT_FOR_RELEASE;
						if(oldState!=scrollState){
						onScrollStateChange();}
					} else if (scrollState == STATE_WAIT_FOR_RELEASE && (scrollY <= RELEASE_RATIO*footerHeight)) {
						scrollState=STATE_PUSH;
						imgArrow.clearAnimation();
						onScrollStateChange();
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_UP:
				recordY = 0;

				// Releasing past the threshold starts loading and holds the list at footerHeight,
				// so the footer stays fully visible until idle() is called.
				if (scrollState == STATE_WAIT_FOR_RELEASE) {
					scrollState=STATE_LOADING;
					onScrollStateChange();
					
					scroll(scrolledView, footerHeight);
					changeFootSize(footerHeight);
				} else if (scrollState == STATE_PUSH) {
					scrollState=STATE_IDLE;
					scroll(scrolledView, 0);
					changeFootSize(0);
				} else if (scrollState != STATE_LOADING) {
					scroll(scrolledView, 0);
					changeFootSize(0);
				}
				break;
			}
			if (debug)	LogWawa.i("end touch. scr_state="+scrollState);
			
		}
		// Always false. Whether the event is consumed is decided by the touch listener from
		// scrollState.
		return false;
	}

	
	
	private void scroll(View v,int y){
		
		if(debug) LogWawa.i("On Scroll height="+y);
		
		v.scrollTo(0, y);
		
	}
	
	private void onScrollStateChange(){
		
		switch (scrollState) {
		case STATE_IDLE:
		case STATE_PUSH:
			// The text is reset only when it differs, which avoids redundant setText calls on
			// repeated state changes.
			if(!txtTip.getText().equals(strPull)){
				txtTip.setText(strPull);
			}
			setVisibility(prgBar, false);
			setVisibility(imgArrow, true);
			break;
		case STATE_WAIT_FOR_RELEASE:
			if(!txtTip.getText().equals(strMore))
				txtTip.setText(strMore);
			setVisibility(prgBar, false);
			setVisibility(imgArrow, true);
			// The rotation shows the arrow flipping when release would load. Leaving this state
			// clears the animation.
			imgArrow.startAnimation(rotate180);
			break;
		case STATE_LOADING:
			if(!txtTip.getText().equals(strLoading))
				txtTip.setText(strLoading);
			imgArrow.clearAnimation();
			setVisibility(prgBar, true);
			setVisibility(imgArrow, false);
			if(onLoadDataListener!=null){
				onLoadDataListener.onLoadData();
			}
			break;
			
		}
		
	}
	
	/**
	 * Hiding uses INVISIBLE, so the view keeps its layout space, and the visibility is changed
	 * only when it differs from the requested one.
	 */
	private void setVisibility(View v,boolean visible){
		
		if(v!=null){
			if(v.getVisibility()!=View.VISIBLE&&visible){
				v.setVisibility(View.VISIBLE);
			}else if(v.getVisibility()==View.VISIBLE&&!visible){
				v.setVisibility(View.INVISIBLE);
			}
			
		}
		
	}
	
	/**
	 * Ends a load cycle. It restores the pull text, scrolls the list back, collapses and hides the
	 * footer, and clears reachBottom, so the next pull needs a fresh end-of-list report from
	 * onScroll.
	 */
	public void idle(){
		scrollState=STATE_IDLE;
		onScrollStateChange();
		list.scrollTo(0, 0);
		changeFootSize(0);
		setVisibility(footer, false);
		reachBottom=false;
	}

	public boolean isLoadOver()
	{
		return loadOver;
	}

	/**
	 * When true, tryScroll only logs and changes no state, which disables further pulls.
	 */
	public void setLoadOver(boolean loadOver)
	{
		this.loadOver = loadOver;
	}
	
	public boolean isReachBottom()
	{
		return reachBottom;
	}

	public void setReachBottom(boolean reachBottom)
	{
		this.reachBottom = reachBottom;
	}
	
	private OnLoadDataListener onLoadDataListener;

	public OnLoadDataListener getOnLoadDataListener()
	{
		return onLoadDataListener;
	}

	public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener)
	{
		this.onLoadDataListener = onLoadDataListener;
	}



	/**
	 * Callback fired once each time the loader enters the loading state.
	 */
	public interface OnLoadDataListener{
		
		public void onLoadData();
		
	}
	
}
