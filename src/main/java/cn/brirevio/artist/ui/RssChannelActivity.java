/*
 * Lets the user manage subscriptions with a draggable grid of subscribed channels and three grids
 * of unsubscribed channels: two tag lists and one author list. requestData loads the three lists,
 * and removeOptionlChannel moves each item marked as subscribed into userChannelList; once three
 * non-empty lists have arrived, that list fills the user grid. A click moves a channel between the
 * user grid and the grid for its type, adding it hidden to the target, animating a bitmap snapshot
 * there, then removing it from the source. Saving runs on a worker thread with its own Looper,
 * which sends add and cancel requests and loops until every reply is counted.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.RssDragAdapter;
import cn.brirevio.artist.adapter.RssOtherAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.article.rss.RssChannelItem;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.tag.Author;
import cn.brirevio.artist.data.tag.StrategyTag;
import cn.brirevio.artist.data.tag.response.AuthorListResponse;
import cn.brirevio.artist.data.tag.response.StrategyTagListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.article.rss.AddRssRequest;
import cn.brirevio.artist.http.request.article.rss.CancelRssRequest;
import cn.brirevio.artist.http.request.tag.AuthorListRequest;
import cn.brirevio.artist.http.request.tag.TagListRequest;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.DragGrid;
import cn.brirevio.artist.widget.OtherGridView;
import cn.brirevio.artist.widget.RssDragGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnItemClickListener so that one onItemClick serves all four grids, which it tells
 * apart by the parent view's id.
 */
public class RssChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    /**
     * Intent extra key set on save: false when the user list is empty after editing, true
     * otherwise.
     */
    public static final String IS_RSS = "IS_RSS";
    /**
     * Used both as the result code given to setResult and as the message code sent once a save has
     * finished.
     */
    public static final int IS_CHANGE = 10;
    public static String TAG = "RssChannelActivity";
    private CTitleBar mTitleBar;
    /** 用户栏目的GRIDVIEW **/
    private RssDragGrid userGridView;
    /** 未添加栏目的GRIDVIEW **/
    private OtherGridView whGridView;
    /** 频道列表 **/
    List<RssChannelItem> userChannelList = new ArrayList<RssChannelItem>();
    /** 自定义控制器 **/
    RssDragAdapter userAdapter;
    /**
     * Holds channels of type 1; spAdapter holds type 2 and authorAdapter type 3, matching the type
     * passed to the convert methods in requestData.
     */
    RssOtherAdapter whAdapter;
    RssOtherAdapter spAdapter;
    RssOtherAdapter authorAdapter;
    /** 其它栏目的GRIDVIEW **/
    private OtherGridView spGridView;
    private OtherGridView authorGridView;
    /** 是否可移动,默认为false **/
    boolean isMove = false;
    /**
     * Read from shared preferences in initData and sent with every request.
     */
    private int member_id;
    /**
     * Stays null until the matching request succeeds; removeOptionlChannel never returns null, so
     * an assigned value is always a list.
     */
    private List<RssChannelItem> whChannelList = null;
    private List<RssChannelItem> spChannelList = null;
    private List<RssChannelItem> authorChannelList = null;

    /** 标记 **/
    private boolean isEdit = false;
    /**
     * Edit mode, toggled by title button 4; clicks on the user grid are ignored while false, and
     * the value is copied into userAdapter.isUpdating.
     */
    private boolean isUpdating = false;
    /**
     * Last title button pressed; the request callbacks finish the activity when it is 2, so a save
     * started by that button closes the screen when its replies arrive.
     */
    private int TitleBarButtonType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initBlock looks up views in this layout, so the layout has to be set first.
        setContentView(R.layout.activity_rss_channel);
    }

    @Override
    public void initBlock()
    {
        userGridView = (RssDragGrid) findViewById(R.id.userGridView);
        whGridView = (OtherGridView) findViewById(R.id.whGridView);
        spGridView = (OtherGridView) findViewById(R.id.spGridView);
        authorGridView = (OtherGridView) findViewById(R.id.authorGridView);
        mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        // Button 4 starts with the edit label; setListener switches it between this label and the
        // done label.
        mTitleBar.setText(4, "编辑");

        // Runs before requestData because the request callbacks write into the adapters that
        // initData creates.
        initData();

        requestData();
    }

    /**
     * Counts the non-empty lists passed through removeOptionlChannel; static, so it is shared by
     * every instance of this activity, and requestData resets it.
     */
    private static int removeOptionlChannelCount = 0;

    /**
     * Started from title button 2 or 4 when the user list has changed; it reads userAdapter's
     * current list on the worker thread.
     */
    public void saveChannelList()
    {
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                // prepare() runs before the requests are built, so this worker thread has its own
                // message queue. loop() then blocks the thread while it processes that queue, until
                // the last reply has come.
                Looper.prepare();
                // addRss sends one request per user channel and cancelRss at most one, each
                // counted by rssRequestSent before it is sent.
                addRss(userAdapter.getChannelList());
                cancelRss(userAdapter.getChannelList());
                // With no request sent (empty user list and nothing to cancel) no reply would ever
                // call quit, so loop() would block this thread forever; the check skips it.
                if (awaitedRssReplies.get() > 0) {
                    Looper.loop();
                }
                // Reached only after loop() returns, that is after the last counted reply, or
                // straight away when nothing was sent.
                mHanlder.sendEmptyMessage(IS_CHANGE);
            }

        }).start();
    }

    /**
     * Replies that the saving thread still waits for; counted per thread, as each reply comes back
     * on the thread that sent its request.
     */
    private final ThreadLocal<Integer> awaitedRssReplies = new ThreadLocal<Integer>()
    {
        // Each thread starts at zero, so the first request on the saving thread makes the count 1.
        @Override
        protected Integer initialValue()
        {
            return 0;
        }
    };

    /**
     * Called just before each request's action(), on the thread that sends it.
     */
    private void rssRequestSent()
    {
        awaitedRssReplies.set(awaitedRssReplies.get() + 1);
    }

    /**
     * Example: three add requests and one cancel request raise the count to 4; the fourth reply,
     * success or error, brings it to 0 and quits the Looper, which lets saveChannelList go on.
     */
    private void rssReplyArrived()
    {
        awaitedRssReplies.set(awaitedRssReplies.get() - 1);
        if (awaitedRssReplies.get() == 0)
        {
            // myLooper is the saving thread's Looper because the replies are handled on that
            // thread; quitting it makes loop() return.
            Looper.myLooper().quit();
        }
    }

    /**
     * Created while the activity is constructed, so its messages are handled on the thread that
     * built the activity.
     */
    private Handler mHanlder = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case IS_CHANGE:
                break;

            default:
                break;
            }
        }

    };

    /**
     * Sends one AddRssRequest per item, carrying the member id, type id, name and rss_type of the
     * item; an empty list sends nothing.
     */
    public void addRss(List<RssChannelItem> items)
    {
        for (int i = 0; i < items.size(); i++)
        {
            AddRssRequest request = new AddRssRequest(this, member_id, items.get(i).getTypeId(),
                    items.get(i).getName(), items.get(i).getRss_type());
            request.setRequestListener(new AsyncStringRequest.OnRequestListener()
            {

                @Override
                public void onRequestSuccess(Object response)
                {
                    final BaseApiResponse resp = (BaseApiResponse) response;
                    if (resp != null && resp.isSuccess())
                    {
                        showCusToast("增加订阅成功");
                    }
                    // With button 2 as the trigger, each reply that arrives finishes the activity,
                    // whatever the response says.
                    switch (TitleBarButtonType)
                    {
                    case 2:
                        finish();
                        break;
                    }
                    // Counted after the toast and the finish check, so the Looper quits only once
                    // the last reply has been handled.
                    rssReplyArrived();
                }

                @Override
                public void onRequestError()
                {
                    // Errors count as replies as well, so a failed request cannot keep the saving
                    // thread looping.
                    rssReplyArrived();
                }
            });
            // Counted before action() so that the count already includes this request when its
            // reply is handled.
            rssRequestSent();
            request.action();
        }
    }

    /**
     * Collects the channels loaded as subscribed (userChannelList) whose name is no longer in
     * items and cancels them in one request. Example: loaded A (id 5) and B (id 7) with items
     * holding A gives ids "7".
     */
    public void cancelRss(List<RssChannelItem> items)
    {
        String ids = "";
        List<RssChannelItem> tempList = new ArrayList<RssChannelItem>();
        // Removals go to a copy so the scan over userChannelList is not disturbed while it runs.
        tempList.addAll(userChannelList);
        for (int i = 0; i < userChannelList.size(); i++)
        {
            for (int j = 0; j < items.size(); j++)
            {
                // Channels are matched by name, not by id, so two channels sharing a name count as
                // the same one.
                if (userChannelList.get(i).getName().equals(items.get(j).getName()))
                { // 名字相同删除
                    tempList.remove(userChannelList.get(i));
                }
            }
        }
        if (tempList == null || tempList.isEmpty())
        {
            // Returns before rssRequestSent, so nothing is added to the count when there is
            // nothing to cancel.
            return;
        }
        for (int i = 0; i < tempList.size(); i++)
        {
            ids += tempList.get(i).getId() + ",";
        }
        // Drops the trailing comma, turning "5,7," into "5,7"; the list is non-empty here, so a
        // comma is always found.
        ids = ids.substring(0, ids.lastIndexOf(","));
        CancelRssRequest request = new CancelRssRequest(this, member_id, ids);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener()
        {

            @Override
            public void onRequestSuccess(Object response)
            {
                final BaseApiResponse resp = (BaseApiResponse) response;
                if (resp != null && resp.isSuccess())
                {
                    showCusToast("取消订阅成功");
                    // Unlike addRss, this reply finishes the activity only when the response
                    // reports success.
                    switch (TitleBarButtonType)
                    {
                    case 2:
                        finish();
                        break;
                    }
                }
                rssReplyArrived();
            }

            @Override
            public void onRequestError()
            {
                rssReplyArrived();
            }
        });
        rssRequestSent();
        request.action();
    }

    @Override
    public void setListener()
    {
        // Title buttons are told apart by the int they pass; only types 2 and 4 are handled.
        mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
        {

            @Override
            public void onTitleButtonClicked(int buttonType)
            {
                // Stored before the switch so that request callbacks started by this click can see
                // which button it was.
                TitleBarButtonType = buttonType;
                switch (buttonType)
                {
                // With changes, this starts a save and sets the result, leaving finish to the
                // request callbacks; without changes it finishes at once.
                case 2:
                    if (userAdapter.isChanged())
                    {
                        saveChannelList();
                        // The change flag is cleared as soon as the save is started; the saving
                        // thread reads the channel list, not the flag.
                        userAdapter.setNOChanged();
                        Intent intent = new Intent();
                        if (userAdapter.getChannelList().isEmpty())
                        {
                            intent.putExtra(IS_RSS, false);
                        } else
                        {
                            intent.putExtra(IS_RSS, true);
                        }
                        // The caller receives IS_CHANGE as the result code, plus IS_RSS telling
                        // whether any channel is still subscribed.
                        setResult(IS_CHANGE, intent);
                    } else
                    {
                        finish();
                    }
                    break;
                // Toggles edit mode; leaving it saves the list when it has changed, and entering
                // it only changes the label.
                case 4:
                    if (isUpdating)
                    {// 完成本次编辑
                        mTitleBar.setText(4, "编辑");
                        if (userAdapter.isChanged())
                        { // 保存更改
                            saveChannelList();
                            userAdapter.setNOChanged(); // 重置更改状态
                        }
                    } else
                    {// 更新
                        mTitleBar.setText(4, "完成");
                    }
                    // Flips the flag: false becomes true and true becomes false.
                    isUpdating = !isUpdating ? true : false;
                    // 通知adapter更新
                    userAdapter.isUpdating = isUpdating;
                    // Redraws the user grid so the adapter's items reflect the new editing state.
                    userAdapter.notifyDataSetChanged();
                    break;
                }

            }
        });
    }

    public void addRssArticle()
    {
        userAdapter.getChannelList();
    }

    @Override
    public void initData()
    {
        // Reads the member id from the "user_info" preferences.
        member_id = SharePrefUtils.getInt(this, "user_info", "member_id");
        // Every adapter starts without items; the callbacks in requestData fill them with
        // setItems.
        userAdapter = new RssDragAdapter(this, null);
        userGridView.setAdapter(userAdapter);
        whAdapter = new RssOtherAdapter(this, null);
        spAdapter = new RssOtherAdapter(this, null);
        authorAdapter = new RssOtherAdapter(this, null);
        whGridView.setAdapter(whAdapter);
        spGridView.setAdapter(spAdapter);
        authorGridView.setAdapter(authorAdapter);
        whGridView.setOnItemClickListener(this);
        spGridView.setOnItemClickListener(this);
        authorGridView.setOnItemClickListener(this);
        // All four grids share the one listener, and onItemClick branches on the id of the clicked
        // grid.
        userGridView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
    {
        // 如果点击的时候，之前动画还没结束，那么就让点击事件无效
        if (isMove)
            return;
        switch (parent.getId())
        {
        case R.id.userGridView:
            // Channels can leave the user grid only in edit mode.
            if (position < 0 || !isUpdating)
                return;
            // 移动动画
            final ImageView moveImageView = getView(view);
            if (moveImageView != null)
            {
                TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                final int[] startLocation = new int[2];
                newTextView.getLocationInWindow(startLocation);
                final RssChannelItem channel = ((RssDragAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                // The channel's type picks the grid that receives it; that adapter is hidden with
                // setVisible(false) until the animation ends.
                if (channel.getType() == 1)
                {
                    whAdapter.setVisible(false);
                    // 添加到最后一个
                    whAdapter.addItem(channel);

                } else if (channel.getType() == 2)
                {
                    spAdapter.setVisible(false);
                    // 添加到最后一个
                    spAdapter.addItem(channel);
                } else if (channel.getType() == 3)
                {
                    authorAdapter.setVisible(false);
                    // 添加到最后一个
                    authorAdapter.addItem(channel);
                }
                // The 50 ms delay gives the target grid time to lay out the added item, so its
                // last visible child is the new cell.
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            int[] endLocation = new int[2];
                            // 获取终点的坐标
                            if (channel.getType() == 1)
                            {
                                // The last visible child of the target grid is taken as the
                                // destination, as the channel was appended at the end.
                                whGridView.getChildAt(whGridView.getLastVisiblePosition()).getLocationInWindow(
                                        endLocation);
                            } else if (channel.getType() == 2)
                            {
                                spGridView.getChildAt(spGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                            } else if (channel.getType() == 3)
                            {
                                authorGridView.getChildAt(authorGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                            }

                            if (endLocation[1] != 0 || endLocation[1] != 0)
                            {
                                // The channel is removed from the user list only once the
                                // animation has been started.
                                MoveAnim(moveImageView, startLocation, endLocation, channel, userGridView);
                                userAdapter.setRemove(position);
                            }
                        } catch (Exception localException)
                        {
                        }
                    }
                }, 50L);

            }
            break;
        // 添加频道列表
        case R.id.whGridView:
            // Unlike the user grid, these grids accept clicks outside edit mode, so any channel
            // can be added at any time.
            final ImageView moveWHImageView = getView(view);
            if (moveWHImageView != null)
            {
                TextView wh = (TextView) view.findViewById(R.id.text_item);
                final int[] startLocation = new int[2];
                wh.getLocationInWindow(startLocation);
                final RssChannelItem channel = ((RssOtherAdapter) parent.getAdapter()).getItem(position);
                // The user adapter hides its items until the animation ends, then MoveAnim shows
                // them again.
                userAdapter.setVisible(false);
                // 添加到最后一个
                userAdapter.addItem(channel);
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            int[] endLocation = new int[2];
                            // 获取终点的坐标
                            userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);

                            MoveAnim(moveWHImageView, startLocation, endLocation, channel, whGridView);
                            whAdapter.setRemove(position);
                        } catch (Exception localException)
                        {
                        }
                    }
                }, 50L);
            }
            break;
        // Same as the case above, for the channels in the second tag grid.
        case R.id.spGridView:
            final ImageView moveSpImageView = getView(view);
            if (moveSpImageView != null)
            {
                TextView spTextView = (TextView) view.findViewById(R.id.text_item);
                final int[] startLocation = new int[2];
                spTextView.getLocationInWindow(startLocation);
                final RssChannelItem channel = ((RssOtherAdapter) parent.getAdapter()).getItem(position);
                userAdapter.setVisible(false);
                // 添加到最后一个
                userAdapter.addItem(channel);
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            int[] endLocation = new int[2];
                            // 获取终点的坐标
                            userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);

                            MoveAnim(moveSpImageView, startLocation, endLocation, channel, spGridView);
                            spAdapter.setRemove(position);
                        } catch (Exception localException)
                        {
                        }
                    }
                }, 50L);
            }

            break;
        // Same as the case above, for the author grid.
        case R.id.authorGridView:
            final ImageView moveAuthorImageView = getView(view);
            if (moveAuthorImageView != null)
            {
                TextView authorTextView = (TextView) view.findViewById(R.id.text_item);
                final int[] startLocation = new int[2];
                authorTextView.getLocationInWindow(startLocation);
                final RssChannelItem channel = ((RssOtherAdapter) parent.getAdapter()).getItem(position);
                userAdapter.setVisible(false);
                // 添加到最后一个
                userAdapter.addItem(channel);
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            int[] endLocation = new int[2];
                            // 获取终点的坐标
                            userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);

                            MoveAnim(moveAuthorImageView, startLocation, endLocation, channel, authorGridView);
                            authorAdapter.setRemove(position);
                        } catch (Exception localException)
                        {
                        }
                    }
                }, 50L);
            }
            break;
        }
    }

    /**
     * 创建移动动画
     *
     * @param moveView
     *            动画图片
     * @param startLocation
     *            开始位置
     * @param endLocation
     *            结束位置
     * @param moveChannel
     *            频道列表中的频道
     * @param clickGridView
     *            被点击的频道所在组
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final RssChannelItem moveChannel,
            final GridView clickGridView)
    {
        // Read only to place the snapshot inside the overlay; the translation itself uses the
        // start and end locations passed in.
        int[] initLocation = new int[2];
        // 获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        // 得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        // The snapshot goes into a new full-window layer over the decor view, so it can travel
        // across grids.
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        // 创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        // With a duration of 300 ms, the delayed post plus the animation takes about 350 ms from
        // the click to the end of the move.
        moveAnimation.setDuration(300L);// 动画时间
        // 动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Takes the snapshot out of the overlay; the real item is shown once its adapter
                // is made visible below.
                moveViewGroup.removeView(mMoveView);
                // instanceof 方法判断2边实例是不是一样，判断点击的是DragGrid还是OtherGridView
                if (clickGridView instanceof DragGrid)
                {
                    if (moveChannel.getType() == 1)
                    {
                        whAdapter.setVisible(true);
                        whAdapter.notifyDataSetChanged();
                    } else if (moveChannel.getType() == 2)
                    {
                        spAdapter.setVisible(true);
                        spAdapter.notifyDataSetChanged();
                    } else if (moveChannel.getType() == 3)
                    {
                        authorAdapter.setVisible(true);
                        authorAdapter.notifyDataSetChanged();
                    }

                } else
                {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                }
                // Cleared last, so the next click is accepted only after the target grid has been
                // redrawn.
                isMove = false;
            }
        });
    }

    /**
     * 获取移动的VIEW，放入对应ViewGroup布局容器
     *
     * @param viewGroup
     * @param view
     * @param initLocation
     * @return
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation)
    {
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动的ITEM对应的ViewGroup布局容器
     */
    private ViewGroup getMoveViewGroup()
    {
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 获取点击的item的对应View，
     *
     * @param view
     * @return
     */
    private ImageView getView(View view)
    {
        // The old cache is destroyed and a fresh one enabled, then copied with createBitmap
        // because disabling the cache releases its bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    public void requestData()
    {
        // Reset so that the three responses below, counted from zero, decide when the user grid is
        // filled.
        removeOptionlChannelCount = 0;
        TagListRequest requestWH = new TagListRequest(this, 2, member_id);
        requestWH.setRequestListener(new AsyncStringRequest.OnRequestListener()
        {

            @Override
            public void onRequestSuccess(Object response)
            {
                final StrategyTagListResponse resp = (StrategyTagListResponse) response;
                if (resp != null && resp.isSuccess())
                {
                    // Items from this tag request get type 1 and rss_type 1, which routes them to
                    // the first grid and to adds of that kind.
                    List<RssChannelItem> list = switchTag2Channel(resp.getData(), 1, 1);
                    whChannelList = removeOptionlChannel(list, 1);
                    whAdapter.setItems(whChannelList);
                }
            }

            @Override
            public void onRequestError()
            {
            }
        });
        requestWH.action();
        TagListRequest requestSP = new TagListRequest(this, 1, member_id);
        requestSP.setRequestListener(new AsyncStringRequest.OnRequestListener()
        {

            @Override
            public void onRequestSuccess(Object response)
            {
                final StrategyTagListResponse resp = (StrategyTagListResponse) response;
                if (resp != null && resp.isSuccess())
                {
                    // This tag request gives type 2 and rss_type 1, routing its items to the
                    // second grid.
                    List<RssChannelItem> list = switchTag2Channel(resp.getData(), 2, 1);
                    spChannelList = removeOptionlChannel(list, 2);
                    spAdapter.setItems(spChannelList);
                }
            }

            @Override
            public void onRequestError()
            {
            }
        });
        requestSP.action();
        AuthorListRequest request = new AuthorListRequest(this, member_id);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener()
        {

            @Override
            public void onRequestSuccess(Object response)
            {
                final AuthorListResponse resp = (AuthorListResponse) response;
                if (resp != null && resp.isSuccess())
                {
                    // Authors get type 3 and rss_type 2, routing them to the author grid.
                    List<RssChannelItem> list = switchAuthor2Channel(resp.getData(), 3, 2);
                    authorChannelList = removeOptionlChannel(list, 3);
                    authorAdapter.setItems(authorChannelList);
                }
            }

            @Override
            public void onRequestError()
            {
            }
        });
        request.action();
    }

    /**
     * Returns null for a null or empty input; otherwise builds one item per tag, in order, with 0
     * as the third constructor value.
     */
    private List<RssChannelItem> switchTag2Channel(List<StrategyTag> datas, int type, int rss_type)
    {
        List<RssChannelItem> list = null;
        if (datas != null && !datas.isEmpty())
        {
            list = new ArrayList<RssChannelItem>();
            for (int i = 0; i < datas.size(); i++)
            {
                final StrategyTag tag = datas.get(i);
                list.add(new RssChannelItem(tag.getRss_id(), tag.getName(), 0, type, tag.getType_id(), tag
                        .getIs_rss(), rss_type));
            }
        } else
        {
            return null;
        }
        return list;
    }

    /**
     * Same as switchTag2Channel, but the author's id takes the place of the tag's type id.
     */
    private List<RssChannelItem> switchAuthor2Channel(List<Author> datas, int type, int rss_type)
    {
        List<RssChannelItem> list = null;
        if (datas != null && !datas.isEmpty())
        {
            list = new ArrayList<RssChannelItem>();
            for (int i = 0; i < datas.size(); i++)
            {
                final Author tag = datas.get(i);
                list.add(new RssChannelItem(tag.getRss_id(), tag.getName(), 0, type, tag.getId(), tag.getIs_rss(),
                        rss_type));
            }
        } else
        {
            return null;
        }
        return list;
    }

    /**
     * Splits a loaded list: items whose is_rss is 1 are appended to userChannelList, and the rest
     * are returned for an other-channels grid. Example: A (is_rss 1) and B (is_rss 0) return [B]
     * and add A to the user list.
     */
    public List<RssChannelItem> removeOptionlChannel(List<RssChannelItem> list, int type)
    {
        List<RssChannelItem> tempList = new ArrayList<RssChannelItem>();
        if (list != null && !list.isEmpty())
        {
            tempList.addAll(list);
            // Only non-empty lists advance the count, so the user grid is filled only when all
            // three lists come back with items.
            removeOptionlChannelCount++;
            for (int i = 0; i < list.size(); i++)
            {
                if (list.get(i).getIs_rss() == 1)
                {
                    tempList.remove(list.get(i));
                    userChannelList.add(list.get(i));
                }
            }
        }
        if (removeOptionlChannelCount == 3)
        {
            // userChannelList keeps the loaded subscriptions; cancelRss later compares against it
            // to find the channels that were removed.
            userAdapter.setItems(userChannelList);
            removeOptionlChannelCount = 0;
        }
        return tempList;
    }

}
