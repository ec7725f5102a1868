/*
 * Fills the student home screen with an ad and file banner, two bulletin tickers and a card for
 * the current course or, failing that, the current meeting, all loaded through enqueued Retrofit
 * calls. init runs the file, course and bulletin loads together on first creation, and the
 * pull-to-refresh listener repeats those three loads. The course load chains into the meeting load
 * whenever no current course is found or the request fails. Once-a-minute RxJava timers re-check
 * the current item, and onDestroy cancels the stored calls and disposes the timers so no callback
 * or tick outlives the fragment.
 */
package com.telberel.rhythmschoolstudent.client.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ad.model.NativeAdItem;
import com.telberel.rhythmschoolstudent.client.common.ad.NativeAdLoader;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.client.home.data.bean.HomeNewBean;
import com.telberel.rhythmschoolstudent.client.home.data.bean.HomeNewType;
import com.telberel.rhythmschoolstudent.client.home.adapter.BannerViewHolder;
import com.telberel.rhythmschoolstudent.client.course.CourseDetailActivity;
import com.telberel.rhythmschoolstudent.client.home.course.CourseTableActivity;
import com.telberel.rhythmschoolstudent.client.mine.MeetingHistoryActivity;
import com.telberel.rhythmschoolstudent.client.office.meeting.MeetingDetailActivity;
import com.telberel.rhythmschoolstudent.client.home.schedule.CurrentScheduleHelper;
import com.telberel.rhythmschoolstudent.client.main.ToolbarHost;
import com.telberel.rhythmschoolstudent.client.mine.bulletin.BulletinActivity;
import com.telberel.rhythmschoolstudent.event.BulletinEvent;
import com.telberel.rhythmschoolstudent.event.UpdateCourseEvent;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.utils.UserUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.Page;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.BulletinApi;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.api.FileApi;
import com.telberel.server_api.api.MeetingApi;
import com.telberel.server_api.domain.Bulletin;
import com.telberel.server_api.domain.Course;
import com.telberel.server_api.domain.FileInfo;
import com.telberel.server_api.domain.Meeting;
import com.telberel.server_api.domain.UserInfo;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as a ToolbarHost that supplies no toolbar. It keeps every in-flight call and timer in a
 * field so teardown can reach them.
 */
public class HomeFragment extends BaseFragment implements ToolbarHost{

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.vt1)
    VerticalTextview vt1;
    @BindView(R.id.vt2)
    VerticalTextview vt2;
    @BindView(R.id.fl_new_meeting)
    FrameLayout flNewMeeting;
    @BindView(R.id.tv_home_new_title)
    TextView tvHomeNewTitle;
    @BindView(R.id.ll_top_new)
    LinearLayout llTopNew;

    /**
     * Each API proxy is built once per fragment instance at construction, so the loads and
     * refreshes reuse the same service objects.
     */
    private MeetingApi meetingApi = ApiUtils.createService(MeetingApi.class);
    private CourseApi courseApi = ApiUtils.createService(CourseApi.class);
    private FileApi fileApi = ApiUtils.createService(FileApi.class);
    private BulletinApi bulletinApi = ApiUtils.createService(BulletinApi.class);

    /**
     * Each field holds only the latest call of its kind: starting a new load replaces the
     * reference, and onDestroy cancels just that one.
     */
    private Call<ServerResponse<Page<Meeting>>> meetingListCall;
    private Call<ServerResponse<Page<Course>>> courseListCall;
    private Call<ServerResponse<List<FileInfo>>> fileListCall;
    private Call<ServerResponse<Page<Bulletin>>> bulletinCall;
    /**
     * Set by the file load and read by the recommended-files click, which falls back to an empty
     * id while this is null or empty.
     */
    private List<FileInfo> fileList;
    private Call<ServerResponse<Page<Course>>> courseDetailCall;
    private Call<ServerResponse<Page<Meeting>>> meetingDetailCall;

    /**
     * At most one timer of each kind is kept: a new load disposes the old timer before storing its
     * replacement.
     */
    private Disposable courseTimer;
    private Disposable meetingTimer;

    /**
     * Inflated the first time a card is shown, then reused and refilled for every later course or
     * meeting card.
     */
    private View newItemView;
    private List<Bulletin> bulletinList;
    /**
     * Holds the last holder the banner created, so onDestroy can call its onDestroyView.
     */
    private BannerViewHolder bannerAdapter;

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bound views are only used after this point, which is why the loads start here rather
        // than in createView.
        init();
    }

    /**
     * The three loads are independent and complete in any order. Only the course load can go on to
     * start a fourth, the meeting load.
     */
    private void init() {
        setupView();
        setupRefreshListener();
        loadFiles();
        loadCourse();
        loadBulletins();
    }

    private void setupView() {
        // Each ticker line stays still for 5000 ms and then takes 300 ms to animate to the next
        // line.
        vt1.setTextStillTime(5000);
        vt2.setTextStillTime(5000);
        vt1.setAnimTime(300);
        vt2.setAnimTime(300);
    }

    private void setupRefreshListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Only the course and meeting callbacks clear the spinner, so a refresh stops spinning
            // once the course request, or the meeting request it falls back to, returns.
            @Override public void onRefresh() {
                loadFiles();
                loadCourse();
                loadBulletins();
            }
        });
    }

    /**
     * Looks for a course happening now. If one is found it shows it as the card and keeps
     * re-checking it each minute. If not, it hands off to loadMeeting. Nothing happens when no
     * user is logged in.
     */
    private void loadCourse() {
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo != null) {
            String userId = userInfo.getId();
            // The current time is sent as text in the "yyyy-MM-dd HH:mm:ss" pattern along with the
            // user and university ids.
            courseListCall = courseApi.getCourseList(userId, 1,
                DateUtils.format(DateUtils.getCurrentDate(), "yyyy-MM-dd HH:mm:ss"), userInfo.getUniversityId(), 1, 10000);
            courseListCall.enqueue(new ResponseCallback<Page<Course>>() {
                @Override public void onResult(boolean isSuccess, final ServerResponse<Page<Course>> response) {
                    // Runs before the result is inspected, so the refresh spinner stops whether or
                    // not a course is found.
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (isSuccess) {
                        // A missing body, a null list and an empty list are all treated like "no
                        // current course" and fall through to loadMeeting.
                        if (response.getBody() != null && response.getBody().getList() != null && !response.getBody().getList().isEmpty()) {
                            List<Course> courses = response.getBody().getList();
                            // The helper picks the course that counts as current from the whole
                            // list. A null return means none qualifies right now.
                            Course currentCourse = CurrentScheduleHelper.INSTANCE.findCurrentCourse(courses);
                            if (currentCourse != null) {
                                HomeNewBean newItem = new HomeNewBean(currentCourse.getCourseDetailId(), HomeNewType.COURSE,
                                        currentCourse.getName(), currentCourse.getActStartTime(), currentCourse.getRoomName());
                                showNewItem(newItem);
                                // Disposing the previous course timer first keeps a single ticker
                                // alive when the course is reloaded by refresh, by the course tile
                                // or by an UpdateCourseEvent.
                                if (courseTimer != null) {
                                    courseTimer.dispose();
                                }
                                // A course takes precedence, so a meeting checker from an earlier
                                // load must not keep replacing the card.
                                if (meetingTimer != null) {
                                    meetingTimer.dispose();
                                }
                                // Re-check the current course once a minute
                                courseTimer = Observable.interval(1, TimeUnit.MINUTES)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer() {

                                            // Interval emits a Long tick count, cast here only to
                                            // reach onTick. The count itself is never used.
                                            @Override public void accept(Object o) throws Exception {
                                                onTick((Long) o);
                                            }

                                            public void onTick(Long time) throws Exception {
                                                // Re-evaluates the list captured from this response,
                                                // not fresh server data. If nothing qualifies any
                                                // more, the card keeps showing the last item.
                                                Course currentCourse = CurrentScheduleHelper.INSTANCE.findCurrentCourse(response.getBody().getList());
                                                if (currentCourse != null) {
                                                    HomeNewBean newItem = new HomeNewBean(currentCourse.getCourseDetailId(), HomeNewType.COURSE,
                                                            currentCourse.getName(), currentCourse.getActStartTime(), currentCourse.getRoomName());
                                                    showNewItem(newItem);
                                                }
                                            }
                                        });
                            } else {
                                // A non-empty list with no current course falls back to the
                                // meeting card. The same fallback applies when the body or list is
                                // empty and when the call fails.
                                loadMeeting();
                            }

                        } else {
                            loadMeeting();
                        }
                    } else {
                        loadMeeting();
                    }
                }

                // Network failure still stops the spinner and still tries the meeting card, the
                // same as an unsuccessful response.
                @Override public void onFailure(Call<ServerResponse<Page<Course>>> request, Throwable e) {
                    super.onFailure(request, e);
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    loadMeeting();
                }
            });
        }
    }

    /**
     * Runs only as the course fallback. It shows the current meeting and starts its own one-minute
     * re-check. When no meeting qualifies, the card area is left as it was.
     */
    private void loadMeeting() {
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo != null) {
            String userId = userInfo.getId();
            meetingListCall = meetingApi.getMeetingList(1, userId,
                DateUtils.format(DateUtils.getCurrentDate(), "yyyy-MM-dd HH:mm:ss"), 10000);
            meetingListCall.enqueue(new ResponseCallback<Page<Meeting>>() {
                @Override public void onResult(boolean isSuccess, final ServerResponse<Page<Meeting>> response) {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // The whole chain is a single condition, so any failure or empty result just
                    // returns, with no further fallback.
                    if (isSuccess && response.getBody() != null && response.getBody().getList() != null
                            && !response.getBody().getList().isEmpty()) {
                        List<Meeting> meetings = response.getBody().getList();
                        Meeting currentMeeting = CurrentScheduleHelper.INSTANCE.findCurrentMeeting(meetings);
                        com.orhanobut.logger.Logger.d("isVisible === " + isVisible());
                        if (currentMeeting != null) {
                            HomeNewBean newItem = new HomeNewBean(currentMeeting.getDetailId(), HomeNewType.MEETING,
                                    currentMeeting.getName(), currentMeeting.getActStartTime(), currentMeeting.getRoomName());

                            showNewItem(newItem);

                            // Replaces any earlier meeting timer. A later successful course load
                            // disposes this timer so the course card wins.
                            if (meetingTimer != null) {
                                meetingTimer.dispose();
                            }
                            // Re-check the current meeting once a minute
                            meetingTimer = Observable.interval(1, TimeUnit.MINUTES)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer() {

                                        @Override public void accept(Object o) throws Exception {
                                            onTick((Long) o);
                                        }

                                        public void onTick(Long time) throws Exception {
                                            // Like the course tick, this reuses the captured
                                            // meeting list and never hides the card when nothing
                                            // matches.
                                            Meeting currentMeeting = CurrentScheduleHelper.INSTANCE.findCurrentMeeting(response.getBody().getList());
                                            if (currentMeeting != null) {
                                                HomeNewBean newItem = new HomeNewBean(currentMeeting.getDetailId(), HomeNewType.MEETING,
                                                        currentMeeting.getName(), currentMeeting.getActStartTime(), currentMeeting.getRoomName());
                                                showNewItem(newItem);
                                            }
                                        }
                                    });
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the single card for either type. The header and description text come from the type,
     * and the title, time and room come from the bean.
     */
    private void showNewItem(HomeNewBean newItem) {
        // Callbacks and timer ticks can arrive after the activity is gone, so the views are not
        // touched in that case.
        if (getActivity() == null || getActivity().isFinishing()) return;
        String desc = "";
        switch (newItem.getType()) {
            case COURSE:
                tvHomeNewTitle.setText("最新课程");
                desc = "请准时到达并签到。";
                break;
            case MEETING:
                tvHomeNewTitle.setText("最新会议");
                desc = "参与会议者请准时到达，带上有关资料。";
                break;
        }
        llTopNew.setVisibility(View.VISIBLE);
        // Inflated with a null parent, so the view is free to be added to the frame below.
        if (newItemView == null) {
            newItemView = getLayoutInflater().inflate(R.layout.item_meeting_list, null, false);
        }
        TextView tvTitle = newItemView.findViewById(R.id.tv_title);
        TextView tvDate = newItemView.findViewById(R.id.tv_date);
        TextView tvDesc = newItemView.findViewById(R.id.tv_desc);
        TextView tvAddress = newItemView.findViewById(R.id.tv_address);

        tvTitle.setText(newItem.getTitle());
        tvDate.setText(newItem.getTime());
        tvAddress.setText(newItem.getAddress());
        tvDesc.setText(desc);

        // The reused view is already a child of this frame from the last call. Removing it first
        // avoids adding a view that still has a parent, which Android rejects.
        flNewMeeting.removeAllViews();
        flNewMeeting.addView(newItemView);
        // The bean is stored as the frame's tag so the click handler knows which id and type to
        // open.
        flNewMeeting.setTag(newItem);
        flNewMeeting.requestLayout();
    }

    /**
     * One handler for all four tiles, dispatched on the clicked view's id.
     */
    @OnClick({R.id.ll_home_meeting, R.id.ll_highly_recommented, R.id.ll_home_course, R.id.fl_new_meeting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_meeting:
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), MeetingHistoryActivity.class));
                }
                break;
            case R.id.ll_highly_recommented:
                if (getActivity() != null) {
                    String fileId = "";
                    // Only the first file's id is passed on. If no files are loaded, an empty
                    // string is passed instead.
                    if (fileList != null && !fileList.isEmpty()) {
                        fileId = fileList.get(0).getId();
                    }

                    HighlyRecommentedActivity.Companion.start(getActivity(), fileId);
                }
                break;
            case R.id.ll_home_course:
                if (getActivity() != null) {
                    // Reloads the course card as the timetable opens, so the home card is
                    // refreshed by the time the user comes back.
                    loadCourse();
                    CourseTableActivity.Companion.start(getActivity());
                }
                break;
            case R.id.fl_new_meeting:
                // The tag is null until a card has been shown, so taps on an empty frame do
                // nothing.
                if (v.getTag() != null) {
                    HomeNewBean newItem = (HomeNewBean) v.getTag();
                    switch (newItem.getType()) {
                        case COURSE: // 最新课程
                            openCourseDetail(newItem);
                            break;
                        case MEETING:  // 最新会议
                            openMeetingDetail(newItem);
                            break;
                    }
                }
                break;
        }
    }

    // 进入最新课程详情页
    private void openCourseDetail(HomeNewBean newItem) {
        // Fetches the chosen course by its id and opens the first match in the course detail
        // screen. No user means no request.
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo != null) {
            String userId = userInfo.getId();
            long universityId = userInfo.getUniversityId(); // 高校ID
            courseDetailCall = courseApi.getCourseDetail(1, userId, universityId, newItem.getId(), 1, 1);
            // This callback is built with the activity and a loading message, unlike the
            // background loads above.
            courseDetailCall.enqueue(new ResponseCallback<Page<Course>>(getActivity(), "正在查询课程数据...") {

                @Override public void onResult(boolean isSuccess, final ServerResponse<Page<Course>> response) {
                    // An empty list or an unsuccessful reply is silently ignored, so a tap may
                    // open nothing.
                    if (!isSuccess || response == null || response.getBody() == null ||
                            response.getBody().getList().isEmpty()) return;

                    if (getActivity() != null) {
                        Course course = response.getBody().getList().get(0);
                        if (course != null) {
                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                            intent.putExtra("course_entity", course);
                            startActivity(intent);
                        }
                    }
                }
            });

        }
    }

    // 进入最新会议详情页
    private void openMeetingDetail(HomeNewBean newItem) {
        // The meeting id goes out as a string. The first returned meeting is passed to the detail
        // screen.
        meetingDetailCall = meetingApi.queryMeetings(String.valueOf(newItem.getId()), 1, 1);
        meetingDetailCall.enqueue(new ResponseCallback<Page<Meeting>>(getActivity(), "正在查询会议数据...") {

            @Override public void onResult(boolean isSuccess, final ServerResponse<Page<Meeting>> response) {
                if (!isSuccess || response == null || response.getBody() == null ||
                        response.getBody().getList().isEmpty()) return;

                if (getActivity() != null) {
                    // Unlike the course path, there is no null check on the first meeting before
                    // it is put into the intent.
                    Meeting meeting = response.getBody().getList().get(0);
                    Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);
                    intent.putExtra("meeting_entity", meeting);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds banner pages from the given list. The banner keeps that list instance, so items
     * appended later show up after a notifyDataSetChanged.
     */
    private void setupBanner(final List<NativeAdItem> nativeAdItemList) {
        convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override public com.bigkoo.convenientbanner.holder.Holder createHolder(View itemView) {
                if (getActivity() != null) {
                    // Each created holder overwrites bannerAdapter, so only the most recent one is
                    // released in onDestroy.
                    bannerAdapter = new BannerViewHolder(itemView, nativeAdItemList, getActivity());
                } else {
                    bannerAdapter = new BannerViewHolder(itemView, nativeAdItemList, null);
                }
                return bannerAdapter;
            }

            @Override public int getLayoutId() {
                return R.layout.banner_layout;
            }
        }, nativeAdItemList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tickers and banner animate only while the fragment is resumed. onPause stops all three
        // again.
        vt1.startAutoScroll();
        vt2.startAutoScroll();
        if (convenientBanner != null) {
            convenientBanner.startTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        vt1.stopAutoScroll();
        vt2.stopAutoScroll();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    /**
     * Splits the latest bulletins across the two vertical tickers and hides the notice bar when
     * there are none. A failed call leaves the bar as it was.
     */
    private void loadBulletins() {
        bulletinCall = bulletinApi.getBulletinList(1, 10);
        bulletinCall.enqueue(new ResponseCallback<Page<Bulletin>>() {
            @Override public void onResult(boolean isSuccess, ServerResponse<Page<Bulletin>> response) {
                if (isSuccess) {
                    bulletinList = response.getBody().getList();
                    ArrayList<Bulletin> one = new ArrayList<>();
                    ArrayList<Bulletin> two = new ArrayList<>();
                    if (bulletinList != null && bulletinList.size() > 0) {
                        for (int i = 0; i < bulletinList.size(); i++) {
                            // Even positions go to the first ticker and odd positions to the
                            // second. For example, five bulletins give the first ticker items 0, 2
                            // and 4 and the second items 1 and 3.
                            if (i % 2 == 0) {
                                one.add(bulletinList.get(i));
                            } else {
                                two.add(bulletinList.get(i));
                            }
                        }
                        setupNoticeTickers(one, two);
                        if (llNotice != null) {
                            llNotice.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (llNotice != null) {
                            llNotice.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns the university's file list into banner pages, one per file, and may append a native ad
     * page. An empty or missing list hides the banner.
     */
    private void loadFiles() {
        final UserInfo user = UserUtils.getUserInfo();
        if (user != null) {
            long universityId = user.getUniversityId();
            fileListCall = fileApi.getFileList(universityId, 26);
            fileListCall.enqueue(new ResponseCallback<List<FileInfo>>() {
                // Keeps the same list handed to the banner, so the ad callback can append to what
                // the banner is showing.
                private List<NativeAdItem> bannerItems;

                @Override public void onResult(boolean isSuccess, ServerResponse<List<FileInfo>> response) {
                    if (isSuccess) {
                        if (response == null) {
                            return;
                        }
                        fileList = response.getBody();
                        if (fileList != null && !fileList.isEmpty()) {
                            List<NativeAdItem> nativeAdItemList = new ArrayList<>();
                            // Assigned before the ad loader is created, so bindAdView has the list
                            // to append to whenever the loader calls back.
                            bannerItems = nativeAdItemList;
                            for (FileInfo fileInfo : fileList) {
                                NativeAdItem nativeAdItem = new NativeAdItem();
                                nativeAdItem.setId(fileInfo.getId());
                                // File pages carry no ad view. The ad page added later is the
                                // reverse, with a null id and a set view.
                                nativeAdItem.setAdView(null);
                                nativeAdItemList.add(nativeAdItem);
                            }

                            // An ad is requested only when the user's native ad status equals 1. A
                            // null status counts as off.
                            if (user.getNativadsStatus() != null && user.getNativadsStatus() == 1) {
                                if (getActivity() != null) {
                                    new NativeAdLoader(getActivity(), view -> bindAdView(view));
                                }
                            }
                            // The banner is set up right after the loader is created, without
                            // waiting for an ad, so file pages appear first.
                            setupBanner(nativeAdItemList);
                            convenientBanner.setVisibility(View.VISIBLE);
                        } else {
                            convenientBanner.setVisibility(View.GONE);
                        }

                    }
                }

                // Appends one ad page to the end of the shared list and refreshes the banner so it
                // picks up the extra page.
                private void bindAdView(View view) {
                    NativeAdItem nativeAdItem = new NativeAdItem();
                    nativeAdItem.setId(null);
                    // Tags the ad view with a fixed string so it can be told apart from file
                    // pages.
                    view.setTag("Home_AD");
                    nativeAdItem.setAdView((NativeExpressADView) view);
                    if (bannerItems != null) {
                        bannerItems.add(nativeAdItem);
                    }
                    convenientBanner.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Feeds each ticker the inform text of its bulletins. A tap on any line of either ticker opens
     * the full bulletin screen, whatever position was tapped.
     */
    private void setupNoticeTickers(ArrayList<Bulletin> one, ArrayList<Bulletin> two) {
        ArrayList<String> oneStr = new ArrayList<>();
        ArrayList<String> twoStr = new ArrayList<>();

        for (Bulletin a : one) {
            oneStr.add(a.getInform());
        }
        for (Bulletin a : two) {
            twoStr.add(a.getInform());
        }

        vt1.setTextList(oneStr);
        vt2.setTextList(twoStr);
        vt1.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(getActivity(), BulletinActivity.class));
            }
        });
        vt2.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(getActivity(), BulletinActivity.class));
            }
        });
    }

    /**
     * Posted events reload the bulletins, delivered on the main thread so the views can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBulletinData(BulletinEvent event) {
        loadBulletins();
    }

    /**
     * Courses changed elsewhere trigger a full course reload, including the meeting fallback if no
     * course is current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCourseData(UpdateCourseEvent event) {
        loadCourse();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are received even while
        // the view is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Cancelling the stored calls stops their callbacks from touching the views after
        // destruction. Only the latest call of each kind is cancelled.
        if (meetingListCall != null) meetingListCall.cancel();
        if (fileListCall != null) fileListCall.cancel();
        if (bulletinCall != null) bulletinCall.cancel();
        if (courseListCall != null) courseListCall.cancel();
        if (courseDetailCall != null) courseDetailCall.cancel();
        if (meetingDetailCall != null) meetingDetailCall.cancel();
        // Disposing both timers stops the minute ticks that would otherwise keep calling
        // showNewItem.
        if (courseTimer != null) courseTimer.dispose();
        if (meetingTimer != null) meetingTimer.dispose();
        // Releases whatever the last banner holder holds.
        if (bannerAdapter != null) bannerAdapter.onDestroyView();
    }

    /**
     * Returns null to the host, meaning this screen provides no toolbar of its own.
     */
    @Override
    public Toolbar getToolbar() {
        return null;
    }
}
