/*
 * Builds the quick-chat panel, a grid of preset phrases that ChatWindow places in its message tab.
 * The constructor loads the phrase list from ChatInfoStore, seeding it from the array_chats
 * resource when the store is empty. It then inflates the layout and binds the grid to an adapter
 * over that list. Tapping a cell moves the phrase to the front of the stored list, sends it
 * through GameManager and asks GameManager to close the owning ChatWindow. The on-screen order is
 * read from the store when the panel is built, so a phrase sent now comes first only in the next
 * ChatInfo created.
 */
package com.obreno.wawapak.game.lord.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatInfo implements ImageTools.ImageUser
{
    /**
     * Phrases in display order; a grid position indexes both this array and commons_list, which is
     * built from it in the same order.
     */
    private String[] commons = null;
    private Context mActivity;
    private View mView;
    private GridView mGridView;
    private EditText contentSendText;
    private RelativeLayout sendLayout;
    private TextView sendView;
    /**
     * Static and rebuilt by every initChatMessage call; each entry holds one phrase under the key
     * "content", which the adapter reads.
     */
    private static List<Map<String, String>> commons_list;
    /**
     * Owning window, closed after a phrase is sent.
     */
    private ChatWindow chatWindow;

    public ChatInfo(Context mActivity, ChatWindow chatWindow)
    {
        this.mActivity = mActivity;
        this.chatWindow = chatWindow;
        // initChatMessage must run before init, because the adapter set in initGridView sizes
        // itself from commons_list.
        initChatMessage();
        init();
    }

    private void init()
    {
        initViews();
        initGridView();
    }

    private void initViews()
    {
        // Inflated with no parent; ChatWindow takes it through getView and adds it to its own
        // content layout.
        mView = WaWaSystem.getActivity().getLayoutInflater()
                .inflate(R.layout.chat_content, null);
        sendView = (TextView) mView.findViewById(R.id.chat_textView_send);
        contentSendText = (EditText) mView
                .findViewById(R.id.chat_editText_content);
        sendLayout = (RelativeLayout) mView.findViewById(R.id.chat_relative_send);
    }

    private void initGridView()
    {
        mGridView = (GridView) mView.findViewById(R.id.chat_grid_content);
        mGridView.setAdapter(new MyAdapter());
        // Spacing is scaled from a 480-high, 800-wide design: 24 px vertical and 60 px horizontal,
        // each multiplied by the screen's scale factor.
        mGridView.setVerticalSpacing((int) (BaseGameActivity
                .getScaleYBase480() * 24));
        mGridView.setHorizontalSpacing((int) (BaseGameActivity
                .getScaleXBase800() * 60));
        // Alpha 0 makes the selector fully transparent, so a pressed cell shows no highlight.
        mGridView.setSelector(new ColorDrawable(Color.argb(0, 129, 79, 57)));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                sendChatMessages(view, position);
            }
        });
    }

    /**
     * view is the tapped cell and position indexes commons; a cell whose text is empty does
     * nothing.
     */
    private void sendChatMessages(View view, int position)
    {
        TextView contentTextView = (TextView) view
                .findViewById(R.id.chat_textView_content_info);
        if (contentTextView.getText().toString().equals(""))
        {

        } else
        {
            // The phrase is stored first, which moves it to key "0", then sent, then the window is
            // closed through GameManager.
            saveChatInfo(commons[position]);
            GameManager gameManager = GameManager.getInstance();
            gameManager.sendChatMsg(commons[position]);
            GameManager.getInstance().handleCloseWindow(chatWindow);
        }
    }
    /**
     * Only when MainActivity.zoneWinType is 1 does this show the free-text send row and wire its
     * button; typed text is stored, sent and the window closed directly with
     * chatWindow.closeWindow.
     */
    private void sendChatMessageByUserDifined(){
        if(MainActivity.zoneWinType == 1)
        {
            sendLayout.setVisibility(View.VISIBLE);
            sendView.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    String content = contentSendText.getText().toString();
                    if (content.equals(""))
                    {
                        
                    } else
                    {
                        saveChatInfo(content);
                        GameManager gameManager = GameManager.getInstance();
                        gameManager.sendChatMsg(content);
                        chatWindow.closeWindow();
                    }
                }
            });
        }
    }
    /**
     * Delegates to ChatInfoStore, which reorders the persisted list so this text becomes the first
     * entry.
     */
    private void saveChatInfo(String content){
        ChatInfoStore.changeChatInfos(content, mActivity);
    }

    private void initChatMessage(){
        commons_list = new ArrayList<Map<String, String>>();
        String[] storyLists = ChatInfoStore.getChatInfosList(mActivity);
        Log.d("pp", "initWindow====>>>"+storyLists.length);
        // getChatInfosList returns a zero-length array when the preference file has no entries, as
        // on first use; the resource defaults are then used and written back so later panels read
        // them from the store.
        if(storyLists.length != 0){
            commons = storyLists;
        }else{
            commons = loadChatMessage();
            ChatInfoStore.initChatInfos(mActivity, commons);
        }
        for(int i=0;i<commons.length;i++){
            Map<String, String> commons_map = new HashMap<String, String>();
            commons_map.put("content", commons[i]);
            commons_list.add(commons_map);
        }
    }
    private String[] loadChatMessage(){
        return mActivity.getResources()
            .getStringArray(R.array.array_chats);
    }
    /**
     * Grid adapter over commons_list; rows are reused through a ViewHolder kept in each row's tag.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount()
        {
            return commons_list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return commons_list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = WaWaSystem.getActivity().getLayoutInflater()
                        .inflate(R.layout.chat_item, null);
                holder.chatMessageView = (TextView) convertView
                        .findViewById(R.id.chat_textView_content_info);
                // The background is set only when a row is first inflated; recycled rows keep it.
                convertView.findViewById(R.id.chat_item_root)
                        .setBackgroundDrawable(
                                BitmapUtil.getDrawable(mActivity,
                                        R.drawable.bg_chat_content));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Text is set on every call, so a recycled row always shows the phrase for its current
            // position.
            holder.chatMessageView.setText(GameHelp
                    .getRichString((String) commons_list.get(position).get(
                            "content")));
            return convertView;
        }

    }
    
    /**
     * Returns the same inflated root each time; it is created once in the constructor.
     */
    public View getView(){
        return mView;
    }
    
    static class ViewHolder{
        TextView chatMessageView;
    }
}
