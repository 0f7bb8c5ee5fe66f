/*
 * Shows one community post as a list header, followed by a paged list of its replies. A member can
 * reply with text, emoji and picked images, praise the post or a reply, and vote in an attached
 * poll. The host either calls setHeaderData (and optionally setTa) before the view is created, so
 * onCreateView builds the header and loads page 1 at once, or calls getShareData with a share id,
 * which fetches the post and then builds the header and loads. getData serves both swipe-refresh
 * pulls and the list's load-next callback, refilling or appending to the inner adapter, while the
 * sort tabs change replyType and reload. Replies are posted by UpdateTextTask, whose result is
 * inserted at the top of the adapter without a reload.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.OnLoadNextListener;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.SocietyInvatationInfoDataModel;
import com.miberia.canpoint.wenba.entity.SocietyInvatationInfoModel;
import com.miberia.canpoint.wenba.entity.SocietyInvitationListData;
import com.miberia.canpoint.wenba.entity.SocietyStatus;
import com.miberia.canpoint.wenba.entity.SocietyVoteModel;
import com.miberia.canpoint.wenba.gif.Expressions;
import com.miberia.canpoint.wenba.gif.MyEditTextEx;
import com.miberia.canpoint.wenba.gif.MyTextViewEx;
import com.miberia.canpoint.wenba.net.Upload;
import com.miberia.canpoint.wenba.ui.AlbumActivity;
import com.miberia.canpoint.wenba.ui.AnswerImageViewActivity;
import com.miberia.canpoint.wenba.ui.SocietyInvitationActivity;
import com.miberia.canpoint.wenba.ui.view.CircleImageView;
import com.miberia.canpoint.wenba.ui.view.EmojiconI;
import com.miberia.canpoint.wenba.ui.view.EmojiconView;
import com.miberia.canpoint.wenba.ui.view.MProgress;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.D;
import com.miberia.canpoint.wenba.util.DensityUtil;
import com.miberia.canpoint.wenba.util.StringUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the swipe-refresh listener and the paging list's load-next listener, so a pull
 * lands in getData(true) and scrolling to the end lands in getData(false).
 */
public class SocietyInvitationInfoFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener {

	/**
	 * Labels for the four reply-sort tabs. Each label's array index becomes that tab's tag and
	 * then replyType, which getData appends as the type query value, so the order here fixes which
	 * label maps to type 0, 1, 2 or 3.
	 */
	private static final String[] TITLE = new String[] { "  最新回复", "  看贴主  ",
			"我关注的", "  好评数  " };

	/**
	 * Its spinner is turned on in onCreateView and turned off only when a getData response
	 * arrives.
	 */
	private SwipeRefreshLayout swipeLayout;
	private RelativeLayout contain;
	private PageListView listView;

	/**
	 * Camera button that opens the album picker; after a pick it previews the first chosen image,
	 * and secceedDo restores its default icon.
	 */
	private ImageView imageButton;
	private Button answerSend;
	private MyEditTextEx answerEdit;
	private FrameLayout emojiconFrame;
	private SocietyInvitationInfoAdapter adapterLV;
	private EmojiconView ev;
	private ImageButton emojiconButton;
	/**
	 * Bottom reply bar, shown only to society members; viewInputResolve takes its place for
	 * everyone else.
	 */
	private RelativeLayout viewInputAnswer;
	private TextView viewInputResolve;

	/**
	 * Society id sent with a vote request; set by setHeaderData or by the getShareData response.
	 */
	private String societyId;
	private boolean societyAdded;
	private TextView title;
	/**
	 * Four sort-tab views filled by initView in the same order as TITLE, so titleTV[i] shows
	 * TITLE[i].
	 */
	private TextView[] titleTV = new TextView[4];
	/**
	 * Current sort index, 0 to 3; the default 0 matches TITLE[0], which initView puts in the
	 * title.
	 */
	private int replyType;
	/**
	 * 1-based page counter; getData resets it to 1 on refresh and increments it before building a
	 * load-next request, so the request always carries the page being fetched.
	 */
	private int page;
	/**
	 * Full-screen overlay shown together with invitationInfoType while the sort dropdown is open;
	 * a tap on it closes both.
	 */
	private View cover;
	private View invitationInfoType;
	private SocietyInvatationInfoDataModel reply_at;

	/**
	 * Local paths returned by the album picker. A camera click clears it and so does a successful
	 * send. Each entry is uploaded as reply_pic1, reply_pic2 and so on, and the first entry is
	 * previewed on imageButton.
	 */
	private ArrayList<String> mImagesPub;

	/**
	 * True from UpdateTextTask.onPreExecute until onPostExecute; while it is set, the send button
	 * only shows a toast.
	 */
	private boolean sending;

	/**
	 * Post shown in the header. Its invitation_id is used by every getData request and by replies,
	 * so it must be set by setHeaderData or getShareData before onCreateView or getData runs.
	 */
	private SocietyInvitationListData dataItemInvitation;

	/**
	 * Position handed back with the post to the activity's updateListData after a successful vote.
	 */
	private int index;

	/**
	 * Stays true in the setHeaderData path, so onCreateView builds the header and loads at once.
	 * getShareData sets it to false for a non-empty share id, and then onCreateView skips both and
	 * leaves them to the share response.
	 */
	private boolean isShare = true;// (分享)的时候 不添加 数据

	/**
	 * Wires the views and attaches the adapter before any data can arrive, so getData callbacks
	 * always find adapterLV in place. The keyboard is hidden so it does not open on entry.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// 分享的直接请求id
		View rootView = inflater.inflate(
				R.layout.fragment_society_invitation_info, container, false);
		D.p("init  bbb");
		initView(rootView);
		D.p("init  aaa");
		adapterLV = new SocietyInvitationInfoAdapter(getActivity());
		listView.setAdapter(adapterLV);
		listView.setLoadNextListener(this);
		if (isShare) {
			addListViewHeader();
			getData(true);
		}
		// Set whatever the path; in the share path the spinner keeps running until the
		// getShareData response triggers getData, whose callback stops it.
		swipeLayout.setRefreshing(true);
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(answerEdit.getWindowToken(), 0);
		return rootView;
	}

	/**
	 * Each time the fragment becomes visible, collapses a keyboard or emoji grid that is still
	 * shrinking the layout.
	 */
	@Override
	public void onStart() {
		super.onStart();
		hideView();
	}

	/**
	 * Looks up every view and attaches all listeners: sort tabs, dropdown, emoji grid, back, album
	 * picker, send and refresh. It then chooses between the reply bar and the join prompt from
	 * societyAdded.
	 */
	private void initView(View rootView) {
		contain = (RelativeLayout) rootView
				.findViewById(R.id.society_invitation_info_contain);

		swipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.society_invitation_info_container);
		listView = (PageListView) rootView
				.findViewById(R.id.society_invitation_info_listview);
		listView.setFooterImage(R.drawable.empty_society);
		// 回复
		imageButton = (ImageView) rootView
				.findViewById(R.id.imageButton_answer_camera);
		answerSend = (Button) rootView.findViewById(R.id.button_answer_send);
		answerSend.setText("回复");
		answerEdit = (MyEditTextEx) rootView
				.findViewById(R.id.editText_answer_content);
		answerEdit.setText("");
		emojiconFrame = (FrameLayout) rootView
				.findViewById(R.id.frameLayout_answer_emojicon);
		viewInputAnswer = (RelativeLayout) rootView
				.findViewById(R.id.relativeLayout_answer_bottom);
		viewInputResolve = (TextView) rootView
				.findViewById(R.id.textview_has_resolve);
        title = (TextView) rootView.findViewById(R.id.title_layout_society_title);
		cover = rootView.findViewById(R.id.society_invitation_info_cover);
		invitationInfoType = rootView
				.findViewById(R.id.society_invitation_info_type);
		titleTV[0] = (TextView) rootView
				.findViewById(R.id.invitation_info_pop_item1);
		titleTV[1] = (TextView) rootView
				.findViewById(R.id.invitation_info_pop_item2);
		titleTV[2] = (TextView) rootView
				.findViewById(R.id.invitation_info_pop_item3);
		titleTV[3] = (TextView) rootView
				.findViewById(R.id.invitation_info_pop_item4);
		// Each tab keeps its index as its tag. A click copies the label into the title, closes the
		// dropdown, stores the index as replyType and reloads from page 1.
		for (int i = 0; i < titleTV.length; i++) {
			titleTV[i].setText(TITLE[i]);
			titleTV[i].setTag(i);
			titleTV[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					title.setText(((TextView) v).getText());
					cover.setVisibility(View.GONE);
					invitationInfoType.setVisibility(View.GONE);
					replyType = (Integer) v.getTag();
					getData(true);
				}
			});
		}
		cover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cover.setVisibility(View.GONE);
				invitationInfoType.setVisibility(View.GONE);
			}
		});

		title.setText(TITLE[0]);
		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.arrow_down_white);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		title.setCompoundDrawablePadding(DensityUtil.dpTopx(getActivity(), 5));
		title.setCompoundDrawables(null, null, drawable, null);
		// Toggles the dropdown by reading invitationInfoType's visibility, and changes cover with
		// it so the overlay can catch taps outside the menu.
		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (invitationInfoType.getVisibility() == View.GONE) {
					cover.setVisibility(View.VISIBLE);
					invitationInfoType.setVisibility(View.VISIBLE);
				} else {
					cover.setVisibility(View.GONE);
					invitationInfoType.setVisibility(View.GONE);
				}
			}
		});

		emojiconFrame.setVisibility(View.VISIBLE);
		emojiconButton = (ImageButton) rootView
				.findViewById(R.id.imageButton_answer_emojicon);
		ev = (EmojiconView) rootView.findViewById(R.id.emoji_gridView);
		ev.setEI(new EmojiconI() {

			// Maps the emoji grid choice into Expressions.expressionImgNames1: index 1 uses
			// position as it is, and any other index adds 30. For example, index 2 with position 4
			// inserts entry 34.
			@Override
			public void check(int index, int position) {
				answerEdit
						.insertGif(Expressions.expressionImgNames1[index == 1 ? position
								: position + 30]);
			}
		});
		// switch表情 键盘
		ev.changeStatus(answerEdit, getActivity(), emojiconButton);

		// 面包屑导航、

		TextView back = (TextView) rootView
				.findViewById(R.id.title_layout_society_back);
		RelativeLayout backR = (RelativeLayout)rootView.findViewById(R.id.title_layout_society_back_wrap);

		// The first press only closes an open keyboard; the activity pops the fragment only when
		// hideView reports that nothing was hidden.
		backR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!hideView())
				((SocietyInvitationActivity) getActivity()).popFragment(2);
			}
		});

		// Same behaviour as the wrapper above, attached to the inner back text as well.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!hideView())
				((SocietyInvitationActivity) getActivity()).popFragment(2);
			}
		});

		// 回复
		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drops any earlier selection before the picker opens, so a cancelled pick leaves
				// no images attached.
				mImagesPub = null;

				Intent intent = new Intent(getActivity(), AlbumActivity.class);
				intent.putExtra("flag", 2);
				// Request code 2 is what onActivityResult checks to read the chosen images.
				startActivityForResult(intent, 2);
			}
		});
		answerSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tourists get no response at all; everyone else goes through the in-flight check
				// and then validation.
				if (!AppTools.isTouristLogin(getActivity())) {
					String content = answerEdit.getText().toString().trim();
					if (sending) {
						Common.showToast(getActivity(), "回复正在发送中···");
					} else {
						MobclickAgent.onEvent(getActivity(), "reply");
						Map<String, String> paramFile = null;
						Map<String, String> paramStr = new HashMap<String, String>();

						paramStr.put("guid", MChatApplication.userModel
								.getGuid());
						// Strips the mention prefix from the sent content and sends the target
						// separately. For example, with user_name "Li" the text "@Li:hello"
						// becomes ":hello" after substring(3), then "hello" after the colon is
						// dropped, and reply_guid and reply_name are added. If the user has edited
						// the prefix away, no reply target is sent.
						if (reply_at != null
								&& content.startsWith("@"
										+ reply_at.user_name)) {
							paramStr.put("reply_guid", reply_at.guid);
							content = content.substring(reply_at.user_name
									.length() + 1);
							if (content.startsWith(":") && content.length() >= 1) {
								content = content.substring(1);
							}
							paramStr.put("reply_name", reply_at.user_name);
						}
						// A reply needs either text or at least one image; an image-only reply
						// gets a placeholder content string, so reply_content is never empty.
						if (content.length() < 1
								&& (mImagesPub == null || mImagesPub.size() < 1)) {
							Common.showToast(getActivity(), "上传图片或文字内容");
						} else {
							if (content.equals("")) {
								content = "分享图片";
							}
							paramStr.put("reply_content", content);
							paramStr.put("invitation_id",
									dataItemInvitation.invitation_id);
							// Images are keyed from 1, so three picks become reply_pic1 to
							// reply_pic3; paramFile stays null for a text-only reply.
							if (mImagesPub != null && mImagesPub.size() > 0) {
								paramFile = new HashMap<String, String>();
								for (int i = 0; i < mImagesPub.size(); i++) {
									paramFile.put("reply_pic" + (i + 1),
											mImagesPub.get(i));
								}
							}

							D.p("http://community.example/api/index/invitationreplay"
									+ "  paramFile==>" + paramFile + "    "
									+ paramStr.toString());
							UpdateTextTask utt = new UpdateTextTask(
									getActivity(),
									"http://community.example/api/index/invitationreplay",
									paramStr, paramFile);

							// execute() runs onPreExecute synchronously on the UI thread, so
							// sending is already true if the button is tapped again.
							utt.execute();
						}
					}
				}
			}

		});

		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Members get the reply bar and everyone else gets the join prompt; getShareData repeats
		// this choice once it learns membership from the server.
		if (societyAdded) {
			viewInputAnswer.setVisibility(View.VISIBLE);
			viewInputResolve.setVisibility(View.GONE);
		} else {
			viewInputAnswer.setVisibility(View.GONE);
			viewInputResolve.setVisibility(View.VISIBLE);
			SpannableStringBuilder style = new SpannableStringBuilder(
					"请 加入学社 后回复");
			viewInputResolve.setText(style);
		}
	}

	/**
	 * Treats a root container shorter than two thirds of the screen height as a sign that the soft
	 * keyboard is up. On a 1920-pixel screen the limit is 1920/3*2 = 1280. In that case it hides
	 * the keyboard and the emoji grid and returns true; it returns false before the view exists or
	 * after the fragment is detached.
	 */
	public boolean hideView() {
		boolean flag = false;
		
		if ((null != contain) && (null != getActivity())){
			if (contain.getHeight() < (getActivity().getResources().getDisplayMetrics().heightPixels / 3 * 2)) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(answerEdit.getWindowToken(), 0);
				ev.setVisibility(View.GONE);
				flag = true;
			}
		}
		return flag;
	}

	// 回复成功 的 清理
	private void secceedDo() {
		// Also run from onDestroyView, so half-written text and picked images do not carry over
		// when the view is created again.
		answerEdit.setText("");
		imageButton.setImageResource(R.drawable.button_answer_camera);
		mImagesPub = null;
	}

	/**
	 * Inflates the same row layout the replies use and fills it from dataItemInvitation: author,
	 * counts, badges, share box, up to three images, post praise and the poll. It then adds the
	 * row as a list header.
	 */
	private void addListViewHeader() {
		View headView = getActivity().getLayoutInflater().inflate(
				R.layout.society_invitation_listitem, null);
		ImageView[] imageViews = new ImageView[3];
		headView.setPadding(0, 8, 0, 0);
		CircleImageView society_avatar = (CircleImageView) headView
				.findViewById(R.id.society_invitation_listitem_avatar);
		TextView user_name = (TextView) headView
				.findViewById(R.id.society_invitation_listitem_author);
		TextView add_time = (TextView) headView
				.findViewById(R.id.society_invitation_listitem_time);
		MyTextViewEx invitation_content = (MyTextViewEx) headView
				.findViewById(R.id.society_invitation_listitem_content);
		TextView praise_sum_tv = (TextView) headView
				.findViewById(R.id.society_invitation_listitem_praise_tv);
		LinearLayout praise_sum = (LinearLayout) headView
				.findViewById(R.id.society_invitation_listitem_praise);
		TextView reply_sum = (TextView) headView
				.findViewById(R.id.society_invitation_listitem_reply);
		TextView view = (TextView) headView
				.findViewById(R.id.society_invitation_listitem_share);
		TextView stick = (TextView) headView
				.findViewById(R.id.society_invitation_listitem_stick);
		TextView cream = (TextView) headView
				.findViewById(R.id.society_invitation_listitem_cream);
		LinearLayout imageViewsContainer = (LinearLayout) headView
				.findViewById(R.id.society_invitation_listitem_image_content);
		imageViews[0] = (ImageView) headView
				.findViewById(R.id.listitem_image_content_imageView1);
		imageViews[1] = (ImageView) headView
				.findViewById(R.id.listitem_image_content_imageView2);
		imageViews[2] = (ImageView) headView
				.findViewById(R.id.listitem_image_content_imageView3);

		TextView vcreate = (TextView) headView.findViewById(R.id.svi_create);
		TextView vdatedue = (TextView) headView.findViewById(R.id.svi_datedue);
		TextView vinfo = (TextView) headView.findViewById(R.id.svi_info);
		TextView voptionType = (TextView) headView
				.findViewById(R.id.svi_option_type);
		TextView vparticipant = (TextView) headView
				.findViewById(R.id.svi_participant);
		TextView vtitle = (TextView) headView.findViewById(R.id.svi_title);
		Button vsubmit = (Button) headView.findViewById(R.id.svi_submit);
		vsubmit.setVisibility(View.VISIBLE);
		TextView tvurl = (TextView) headView
				.findViewById(R.id.society_invitation_url);
		TextView tvname = (TextView) headView
				.findViewById(R.id.society_invitation_username);
		TextView tvshare = (TextView) headView
				.findViewById(R.id.society_invitation_share_text);
		RelativeLayout siwarp = (RelativeLayout) headView
				.findViewById(R.id.society_invitation_warp);
		View tmpView = headView.findViewById(R.id.society_invitation_fill);

		LinearLayout voptionContainer = (LinearLayout) headView
				.findViewById(R.id.svi_option_container);
		LinearLayout vvoteContainer = (LinearLayout) headView
				.findViewById(R.id.svi_vote_container);

		LinearLayout voptionSelect = (LinearLayout) headView
				.findViewById(R.id.svi_option_select);
		RelativeLayout vcontainer = (RelativeLayout) headView
				.findViewById(R.id.svi_container);
		RadioGroup vradioGroup = (RadioGroup) headView
				.findViewById(R.id.svi_option_radio);
		// This is the fragment's outer poll ViewHolder, not the adapter's inner one; it only
		// groups the poll text views for setVoteInfo.
		ViewHolder vh = new ViewHolder();
		vh.vinfo = vinfo;
		vh.vtitle = vtitle;
		vh.vdatedue = vdatedue;
		vh.vcreate = vcreate;
		vh.vparticipant = vparticipant;
		vh.voptionType = voptionType;
		
		
		// A non-empty title is appended in parentheses, so "Ann" with title "Mod" shows as "Ann
		// (Mod)".
		user_name
				.setText(dataItemInvitation.user_name
						+ (TextUtils.isEmpty(dataItemInvitation.title) ? "" : ("  ("
								+ dataItemInvitation.title + ")")));
		add_time.setText(AppTools.getValue(dataItemInvitation.add_time));
		SpannableStringBuilder builder = new SpannableStringBuilder("回复："
				+ dataItemInvitation.reply_sum);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(
				Color.parseColor("#ff50ccb6"));
		// Span 0 to 2 colours only the two-character label in front of the count.
		builder.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		reply_sum.setText(builder);
		praise_sum_tv.setText(dataItemInvitation.praise_sum + "");
		// Stick and cream badges show only for the value 1; any other value hides them.
		if (dataItemInvitation.stick == 1) {
			stick.setVisibility(View.VISIBLE);
		} else {
			stick.setVisibility(View.GONE);
		}
		if (dataItemInvitation.cream == 1) {
			cream.setVisibility(View.VISIBLE);
		} else {
			cream.setVisibility(View.GONE);
		}
		MChatApplication.getInstance().setImageBitmap(
				dataItemInvitation.avatar_file, society_avatar);
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) siwarp
				.getLayoutParams();
		// A post counts as a share when share.sharetid is non-empty. It is then drawn as an inset
		// grey box: the poster's own text goes into tvshare behind a coloured label, and the
		// shared text fills the body.
		if (dataItemInvitation.share != null
				&& !TextUtils.isEmpty(dataItemInvitation.share.sharetid)) {
			int margin = DensityUtil.dpTopx(getActivity(), 8);
			rl.setMargins(margin, 0, margin, 0);
			siwarp.setLayoutParams(rl);
			siwarp.setBackgroundColor(Color.parseColor("#f2f2f2"));
			tvurl.setVisibility(View.VISIBLE);
			tvname.setVisibility(View.VISIBLE);
			tvshare.setVisibility(View.VISIBLE);
			tmpView.setVisibility(View.VISIBLE);
			String shareText = "【分享】 "
					+ dataItemInvitation.invitation_content;
			SpannableStringBuilder style = new SpannableStringBuilder(shareText);
			// Span 0 to 4 covers the bracketed label and leaves the trailing space and the post
			// text uncoloured.
			style.setSpan(
					new ForegroundColorSpan(Color.parseColor("#EEB422")), 0, 4,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tvshare.setText(style);
			tvname.setText("分享自:" + dataItemInvitation.share.share_username);
			tvurl.setText("查看原文");
			tvurl.setClickable(true);
			// Both the box and the link reopen SocietyInvitationActivity with goto 3 and the
			// shared post's id, showing the original post.
			siwarp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dataItemInvitation.share != null
							&& !TextUtils
									.isEmpty(dataItemInvitation.share.sharetid)) {
						Intent intent = new Intent(getActivity(),
								SocietyInvitationActivity.class);
						intent.putExtra("goto", 3);
						intent.putExtra("share_id",
								dataItemInvitation.share.sharetid);
						startActivity(intent);
					}
				}
			});

			tvurl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							SocietyInvitationActivity.class);
					intent.putExtra("goto", 3);
					intent.putExtra("share_id",
							dataItemInvitation.share.sharetid);
					startActivity(intent);
				}
			});
			invitation_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

			// The shared text is cut to its first 150 characters to keep the header short.
			invitation_content
					.insertGif(dataItemInvitation.share.share_content.length() > 150 ? dataItemInvitation.share.share_content
							.substring(0, 150)
							: dataItemInvitation.share.share_content);
		} else {
			// A plain post resets margins, background and visibility, and shows its own text in a
			// larger font.
			rl.setMargins(0, 0, 0, 0);
			siwarp.setLayoutParams(rl);
			siwarp.setBackgroundColor(Color.parseColor("#00dddddd"));
			tvurl.setVisibility(View.GONE);
			tvurl.setClickable(false);
			tvname.setVisibility(View.GONE);
			tvshare.setVisibility(View.GONE);
			tmpView.setVisibility(View.GONE);
			invitation_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			invitation_content.insertGif(dataItemInvitation.invitation_content);
		}

		// Shows up to three attachments; any further ones are not displayed. Each slot is one
		// third of deviceWidth minus 32, so 1080 gives 349. Unused slots are hidden, and a tap
		// opens the full-image viewer for that URL.
		if (dataItemInvitation.atta != null && dataItemInvitation.atta.size() > 0) {
            imageViewsContainer.setVisibility(View.VISIBLE);
            int width = (MChatApplication.deviceWidth - 32) / 3;
            LinearLayout.LayoutParams ll;
            for (int i = 0; i < 3; i++) {
                if (i >= dataItemInvitation.atta.size()) {
                    imageViews[i].setVisibility(View.GONE);
                } else {
                    ll = (LinearLayout.LayoutParams) imageViews[i].getLayoutParams();
                    ll.width = width;
                    imageViews[i].setLayoutParams(ll);
                    ImageLoader.getInstance().displayImage(dataItemInvitation.atta.get(i), imageViews[i], MChatApplication.options);
                    final int j = i;
                    imageViews[i].setClickable(true);
                    imageViews[i].setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(getActivity(), AnswerImageViewActivity.class);
                            in.putExtra("image_url",
                                    dataItemInvitation.atta.get(j));
                            in.putExtra("answer", false);
                            getActivity().startActivity(in);
                        }
                    });
                }
            }
        } else {
            imageViewsContainer.setVisibility(View.GONE);
        }
		// Praises the post (prise_type 1). Tourists are ignored. A true result from
		// AppTools.praise ends in a toast instead of a request. On success the label shows the
		// stored praise_sum plus one, and the stored count itself is not changed.
		praise_sum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AppTools.isTourist()) {
					if (!AppTools.praise(dataItemInvitation.guid)) {
						String url = "http://community.example/api/index/prise"
								+ String.format(
										"?prise_id=%s&prise_type=1&prise_guid=%s",
										dataItemInvitation.invitation_id,
										MChatApplication.userModel.getGuid());
						MChatApplication.getInstance().getJsonInfoSmple(url, new VolleyGetJson() {

							@Override
							public void getJson(String str) {
								if (str != null) {
									try {
										JSONObject json = new JSONObject(str);
										int succeed = json
												.getJSONObject("status")
												.getInt("succeed");
										String message = json.getJSONObject(
												"status").getString("message");
										// A failed praise shows the server message when there is
										// one, otherwise a fixed text.
										if (succeed == 1) {
											praise_sum_tv
													.setText((dataItemInvitation.praise_sum + 1)
															+ "");
										} else {
											if (message == null
													|| message.isEmpty()) {
												Common.showToast(
														getActivity(), "点赞失败 稍后再试");
											} else {
												Common.showToast(getActivity(),
														message);
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						});
					} else {
						Common.showToast(getActivity(), "不能赞自己");
					}
				}

			}
		});
		// One-slot array, so the vote callback can both read and replace the progress rows built
		// here; it stays null while results are hidden.
		List<ProgressView>[] mpvList = new List[1];// 进度条 可以更改
		if (dataItemInvitation.vote != null
				&& dataItemInvitation.vote.vote_title != null) {
			vcontainer.setVisibility(View.VISIBLE);
			setVoteInfo(vh, dataItemInvitation.vote);
			// The picker is hidden once the user has voted or once the deadline (vote_datedue, in
			// seconds) has passed.
			if (dataItemInvitation.vote.voted != 0
					|| (dataItemInvitation.vote.vote_datedue <= System
							.currentTimeMillis() / 1000l)) {
				voptionSelect.setVisibility(View.GONE);
			} else {
				voptionSelect.setVisibility(View.VISIBLE);
				getOptionView(vradioGroup, dataItemInvitation.vote,
						voptionContainer);
			}
			// Results stay hidden only while all three hold: vote_display is not 1, the user has
			// not voted, and the deadline is still ahead. For example, a poll with display 0,
			// voted 0 and a deadline tomorrow shows no bars.
			if (dataItemInvitation.vote.vote_display != 1
					&& dataItemInvitation.vote.voted != 1
					&& System.currentTimeMillis() <= dataItemInvitation.vote.vote_datedue * 1000l) {
				vvoteContainer.setVisibility(View.GONE);
				mpvList[0] = null;
			} else {
				mpvList[0] = setVoteProgress(vvoteContainer,
						dataItemInvitation.vote.vote_option);
			}
		} else {
			vcontainer.setVisibility(View.GONE);
		}

		// Local guard, separate from the sending field, that blocks a second vote submission until
		// the server callback clears it.
		final boolean[] sending = { false };
		vsubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tourists and non-members get the same join-to-vote toast.
				if (!AppTools.isTourist()) {
					if (societyAdded) {
						if (!sending[0]) {
							sending[0] = true;
							final List<Integer> check = new ArrayList<Integer>();
							int count;
							JSONArray arr = new JSONArray();
							// Single-choice polls (type 0) take only the first checked radio
							// index; other types collect every checked checkbox. The indices are
							// sent as a JSON array such as [0,2].
							if (dataItemInvitation.vote.vote_type == 0) {
								count = vradioGroup.getChildCount();
								for (int i = 0; i < count; i++) {
									if (((RadioButton) vradioGroup
													.getChildAt(i)).isChecked()) {
										arr.put(i);
										check.add(i);
										break;
									}
								}
							} else {
								count = voptionContainer.getChildCount();
								for (int i = 0; i < count; i++) {
									if (((CheckBox) voptionContainer
											.getChildAt(i)).isChecked()) {
										arr.put(i);
										check.add(i);
									}
								}
							}
							// With nothing selected the guard is released at once, so the user can
							// pick and submit again.
							if (check.size() == 0) {
								sending[0] = false;
								Common.showToast(getActivity(), "请选择选项");
							} else {
								Map<String, String> postRequest = new HashMap<String, String>();
								postRequest.put("vote_id",
										dataItemInvitation.vote.vote_id);
								postRequest.put("vote_option", arr.toString());
								postRequest.put("guid",
										MChatApplication.userModel.getGuid());
								postRequest
										.put("society_id", societyId);
								String url = "http://community.example/api/index/vote";

								MChatApplication
										.getInstance()
										.getJsonInfo(
												url,
												"POST",
												postRequest,
												new com.miberia.canpoint.wenba.app.VolleyGetJson() {

													@Override
													public void getJson(
															String str) {
														sending[0] = false;
														if (str != null) {
															if (StringUtils
																	.jsonSmiple(
																			str,
																			getActivity(),
																			"投票失败 请稍后再试")) {
																// Redraws the existing bars from the totals captured
																// when they were built. For example, with sums 3 and
																// 1 the total is 4; a vote for option 1 gives a
																// total of 5, so option 0 shows 3(60.0%) and option
																// 1 shows 2(40.0%).
																if (mpvList[0] != null) {
																	int count = mpvList[0]
																			.get(0).count
																			+ check.size();
																	for (int i = 0; i < mpvList[0]
																			.size(); i++) {
																		int mcount = mpvList[0]
																				.get(i).index;
																		if (check.contains(new Integer(
																				i))) {
																			dataItemInvitation.vote.vote_option
																					.get(i).option_sum++;
																			mcount++;
																		}
																		float scale = mcount
																				/ (float) count;
																		mpvList[0]
																				.get(i).viscale
																				.setText(String
																						.format("%d(%.1f%%)",
																								mcount,
																								100 * scale));
																		mpvList[0]
																				.get(i).progress
																				.setPosition(scale);
																	}
																} else {
																	// The bars were not on screen, so the chosen options
																	// are marked in the model (sum plus one,
																	// option_choose 1) and the bars are built fresh,
																	// which shows the chosen marker.
																	for (int i = 0; i < dataItemInvitation.vote.vote_option
																			.size(); i++) {
																		if (check.contains(new Integer(
																				i))) {
																			dataItemInvitation.vote.vote_option
																					.get(i).option_sum++;
																			dataItemInvitation.vote.vote_option
																					.get(i).option_choose = 1;
																		}
																	}
																	mpvList[0] = setVoteProgress(
																			vvoteContainer,
																			dataItemInvitation.vote.vote_option);
																}
																// After a vote: the picker is hidden, the post is
																// marked as voted, the participant count is raised
																// with its digits recoloured, and the updated post
																// is handed to the activity at index.
																voptionSelect
																		.setVisibility(View.GONE);
																dataItemInvitation.vote.voted = 1;
																dataItemInvitation.vote.vote_participant++;
																SpannableString spanText = new SpannableString(
																		dataItemInvitation.vote.vote_participant
																				+ "人参与");
																spanText.setSpan(
																		new ForegroundColorSpan(
																				Color.RED),
																		0,
																		(dataItemInvitation.vote.vote_participant
																				+ "").length(),
																		Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
																vparticipant
																		.setText(spanText);
																((SocietyInvitationActivity) getActivity())
																		.updateListData(
																				dataItemInvitation,
																				index);
															}
														} else {
															Common.showToast(
																	getActivity(),
																	"获取数据失败");
														}
													}
												}, null);
							}
						}
					} else {
						Common.showToast(getActivity(), "加入学社 才可以投票");
					}
				} else {
					Common.showToast(getActivity(), "加入学社 才可以投票");
				}
			}
		});
		// Being a ListView header, it scrolls with the replies and is not counted among the
		// adapter's positions.
		listView.addHeaderView(headView);
	}

	/**
	 * Widgets of one result row plus the numbers the vote callback redraws from: count is the
	 * total votes across all options when the row was built, and index is that option's own votes.
	 */
	public class ProgressView {
		MProgress progress;
		TextView viscale;
		int count;
		int index;
	}

	/**
	 * Returns null when options is null; otherwise it clears the container and builds one row per
	 * option, showing "votes(percent%)" and a bar filled by the same fraction. A zero total
	 * divides by 1, so every bar reads 0.0%. Sums 2 and 6 give 25.0% and 75.0%.
	 */
	private List<ProgressView> setVoteProgress(LinearLayout vvoteContainer,
			List<SocietyVoteModel.Option> options) {
		List<ProgressView> list = null;
		if (options != null) {
			list = new ArrayList<ProgressView>();

			vvoteContainer.removeAllViews();
			vvoteContainer.setVisibility(View.VISIBLE);
			TextView vititle;
			TextView viscale;
			MProgress progress;
			ImageView choose;
			int mcount = 0;
			int i;
			for (i = 0; i < options.size(); i++) {
				mcount += options.get(i).option_sum;
			}

			for (i = 0; i < options.size(); i++) {
				ProgressView pv = new ProgressView();
				View view = getActivity().getLayoutInflater().inflate(
						R.layout.vote_info, null);
				vititle = (TextView) view.findViewById(R.id.vote_info_title);
				viscale = (TextView) view.findViewById(R.id.vote_info_scale_);
				progress = (MProgress) view
						.findViewById(R.id.vote_info_mprogress);

				choose = (ImageView) view.findViewById(R.id.vote_info_choose);
				if (options.get(i).option_choose == 1) {
					choose.setVisibility(View.VISIBLE);
				} else {
					choose.setVisibility(View.GONE);
				}
				float scale = options.get(i).option_sum
						/ (float) (mcount == 0 ? 1 : mcount);
				viscale.setText(String.format("%d(%.1f%%)",
						options.get(i).option_sum, 100 * scale));
				vititle.setText(options.get(i).option_name);
				progress.setPosition(scale);
				vvoteContainer.addView(view);
				pv.progress = progress;
				pv.viscale = viscale;
				pv.count = mcount;
				pv.index = options.get(i).option_sum;
				list.add(pv);
			}
		}
		return list;
	}

	private void setVoteInfo(ViewHolder holder, SocietyVoteModel vote) {
		// vote_explain must be non-null here; an empty explanation hides its row.
		if (vote.vote_explain.isEmpty()) {
			holder.vinfo.setVisibility(View.GONE);
		} else {
			holder.vinfo.setVisibility(View.VISIBLE);
			holder.vinfo.setText(vote.vote_explain);
		}

		holder.vtitle.setText(vote.vote_title);
		// The deadline is in seconds, so it is multiplied by 1000 before being formatted in the
		// device's default time zone.
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		holder.vdatedue.setText("截至日期：" +
                dfs.format(vote.vote_datedue * 1000l));
		holder.vcreate.setText(AppTools.getValue(vote.vote_create)
				+ "发起投票");
		SpannableString spanText = new SpannableString(vote.vote_participant
				+ "人参与");
		// Colours only the digits, for example span 0 to 2 for "12".
		spanText.setSpan(new ForegroundColorSpan(Color.RED), 0,
				(vote.vote_participant + "").length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.vparticipant.setText(spanText);
		if (vote.vote_type == 0) {
			holder.voptionType.setText("单选");
		} else {
			holder.voptionType.setText("多选 最多" + vote.vote_count + "项");
		}
	}

	/**
	 * Builds radio buttons for single-choice polls and checkboxes otherwise, one per option. The
	 * container is tagged with the option list, and the build is skipped when the same list object
	 * is already tagged, which keeps current selections. Nothing is built for a null or empty
	 * option list.
	 */
	public void getOptionView(RadioGroup vradioGroup, SocietyVoteModel vote,
			LinearLayout voptionContainer) {
		if (vote.vote_option != null && vote.vote_option.size() > 0) {
			if (vote.vote_type == 0) {
				vradioGroup.setVisibility(View.VISIBLE);
				voptionContainer.setVisibility(View.GONE);
				if (vradioGroup.getTag() != vote.vote_option) {
					vradioGroup.removeAllViews();
					for (int i = 0; i < vote.vote_option.size(); i++) {
						RadioButton rb = (RadioButton) getActivity()
								.getLayoutInflater().inflate(
										R.layout.radio_button, null);
						rb.setTextColor(Color.BLACK);
						rb.setText(vote.vote_option.get(i).option_name);
						vradioGroup.addView(rb, new RadioGroup.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					vradioGroup.setTag(vote.vote_option);
				}
			} else {
				vradioGroup.setVisibility(View.GONE);
				voptionContainer.setVisibility(View.VISIBLE);
				if (voptionContainer.getTag() != vote.vote_option) {
					voptionContainer.removeAllViews();
					for (int i = 0; i < vote.vote_option.size(); i++) {
						CheckBox cb = (CheckBox) getActivity()
								.getLayoutInflater().inflate(
										R.layout.check_box, null);
						cb.setTextColor(Color.BLACK);
						cb.setText(vote.vote_option.get(i).option_name);
						voptionContainer.addView(cb);
					}
					voptionContainer.setTag(vote.vote_option);
				}
			}
		}
	}

	@Override
	public void onLoadNext() {
		// Load-next keeps the current sort and asks for the following page.
		getData(false);
	}

	@Override
	public void onRefresh() {
		// A pull reloads from page 1 with the current sort.
		getData(true);
	}

	// 页面数据请求
	private void getData(final boolean refresh) {
		// Chooses the page before building the URL, so a load-next request asks for the
		// incremented page.
		if (refresh) {
			page = 1;
		} else {
			page++;
		}
		String url = String.format(
				"http://community.example/api/index/invitationinfo?page=%d&invitation_id=%s&type="+replyType, page,
				dataItemInvitation.invitation_id);
		MChatApplication.getInstance().getJsonInfoSmple(url, new VolleyGetJson() {

			@Override
			public void getJson(String str) {
				// Runs for every response, including failures, so the spinner never stays on after
				// a reply arrives.
				swipeLayout.setRefreshing(false);
				if (str != null) {
					Gson gson = new Gson();
					SocietyInvatationInfoModel siim = gson.fromJson(str,
							SocietyInvatationInfoModel.class);
					if (siim.status.succeed == 1) {
						// A refresh replaces the list and a load-next appends to it.
						if (refresh) {
							adapterLV.setItems(siim.data);
							// ta回复转移的列表
							if(at_data!=null){
								SocietyInvatationInfoDataModel.ReplyPerson reply_person = (new
										SocietyInvatationInfoDataModel()).new ReplyPerson();
								reply_person.reply_flag = 1;
								reply_person.reply_guid = MChatApplication.userModel.getGuid();
								reply_person.reply_name = MChatApplication.userModel.getU_nickname();
								at_data.reply_person = reply_person;
								adapterLV.insertItems(at_data);
								at_data = null;
								InputMethodManager imm = (InputMethodManager) getActivity()
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(answerEdit.getWindowToken(), 0);
							}
						} else {
							adapterLV.addItems(siim.data);
						}
						// total 0 shows the empty footer, and page 1 with data clears it; later
						// pages leave the flag alone.
						if (siim.status.total == 0) {
							listView.setEmpty(true);
						} else if (page == 1) {
							listView.setEmpty(false);
						}
						// 16 is the page size: a full page keeps the footer idle for more, and
						// anything shorter marks the end. With 40 replies the pages hold 16, 16
						// and 8, so the third ends paging. A last page of exactly 16 ends paging
						// on the next, empty load.
						if (siim.data.size() == 16) {
							listView.setState(LoadingFooter.State.Idle);
						} else {
							listView.setState(LoadingFooter.State.TheEnd);
						}
					} else {
						Common.showToast(getActivity(), "获取数据失败");
					}
				}
			}
		});
	}

	public void getShareData(String share_id) {

		// An empty share id keeps isShare true and does nothing, leaving the setHeaderData path in
		// charge.
		isShare = TextUtils.isEmpty(share_id);
		if (!isShare) {
			// Sends "0" as guid when there is no logged-in user or the user has no guid.
			String url = String.format("%s?invitation_id=%s&guid=%s",
					"http://community.example/api/index/getInvitation", share_id,
					MChatApplication.userModel == null ? "0"
							: (TextUtils
									.isEmpty(MChatApplication.userModel
											.getGuid()) ? "0"
									: MChatApplication.userModel.getGuid()));

			MChatApplication.getInstance().getJsonInfoSmple(url, new VolleyGetJson() {

				@Override
				public void getJson(String str) {
					if (TextUtils.isEmpty(str)) {
						Toast.makeText(getActivity(), "获取数据错误",
								Toast.LENGTH_SHORT).show();
					} else {

						try {
							JSONObject obj = new JSONObject(str);

							// status is read as a string and parsed again; a missing key throws
							// JSONException, which the catch below only prints.
							String status = obj.getString("status");

							if (TextUtils.isEmpty(status)) {
								Toast.makeText(getActivity(), "获取数据错误",
										Toast.LENGTH_SHORT).show();
							} else {

								JSONObject sta = new JSONObject(status);

								// A missing, empty or zero succeed shows the server message or a
								// fallback text and stops.
								if (TextUtils.isEmpty(sta.getString("succeed"))
										|| sta.getInt("succeed") == 0) {
									Toast.makeText(
											getActivity(),
											TextUtils.isEmpty(sta
													.getString("message")) ? "获取数据异常"
													: sta.getString("message"),
											Toast.LENGTH_SHORT).show();
								} else {

									String data = obj.getString("data");

									Gson gson = new Gson();

									final SocietyInvitationListData sil = gson
											.fromJson(
													data,
													SocietyInvitationListData.class);
									// Fills in the state the setHeaderData path would have
									// supplied, builds the header, loads page 1, and then chooses
									// the bottom bar as initView does; membership is society_added
									// equal to 2.
									dataItemInvitation = sil;
									societyAdded = sil.society_added == 2 ? true
											: false;
									societyId = sil.society_id;
									addListViewHeader();
									getData(true);

									if (societyAdded) {
										viewInputAnswer.setVisibility(View.VISIBLE);
										viewInputResolve.setVisibility(View.GONE);
									} else {
										viewInputAnswer.setVisibility(View.GONE);
										viewInputResolve.setVisibility(View.VISIBLE);
										SpannableStringBuilder style = new SpannableStringBuilder(
												"请 加入学社 后回复");
										viewInputResolve.setText(style);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	/**
	 * Must be called before onCreateView in the normal path, because onCreateView reads
	 * dataItemInvitation at once to build the header and request replies.
	 */
	public void setHeaderData(SocietyInvitationListData dataItem,
			boolean added, String societyId) {
		dataItemInvitation = dataItem;
		societyAdded = added;
		this.societyId = societyId;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 2 with result code 2 is read; on anything else the selection stays cleared
		// by the camera click.
		if (2 == requestCode) {
			if (2 == resultCode) {
				mImagesPub = data.getStringArrayListExtra("selectImgs");
				if (mImagesPub != null && mImagesPub.size() > 0) {

					imageButton.setImageURI(Uri.parse(mImagesPub.get(0)));

				}
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Holds the reply models shown under the header. getItem returns null and getItemId returns 0,
	 * so rows are reached by position only inside getView.
	 */
	class SocietyInvitationInfoAdapter extends BaseAdapter {

		private List<SocietyInvatationInfoDataModel> data;

		private Context context;

		public SocietyInvitationInfoAdapter(Context context) {
			this.context = context;
			data = new ArrayList<SocietyInvatationInfoDataModel>();
		}

		/**
		 * Clears and then reuses addItems, so one notifyDataSetChanged covers the whole
		 * replacement.
		 */
		public void setItems(List<SocietyInvatationInfoDataModel> data) {
			this.data.clear();
			addItems(data);
		}

		public void addItems(List<SocietyInvatationInfoDataModel> data) {
			this.data.addAll(data);
			notifyDataSetChanged();
		}

		/**
		 * Puts an item at the top unless the first row already has the same reply_id; only the
		 * first row is compared. An empty list just takes the item.
		 */
		public void insertItems(SocietyInvatationInfoDataModel data) {
			if (this.data.size() == 0) {
				this.data.add(data);
				notifyDataSetChanged();
			} else if (!(this.data.get(0).reply_id).equals(data.reply_id)) {
				this.data.add(0, data);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Row widgets cached on convertView's tag, so recycled rows skip findViewById.
		 */
		class ViewHolder {
			CircleImageView society_avatar;
			TextView user_name;
			TextView add_time;
			MyTextViewEx invitation_content;
			TextView praise_sum_tv;
			LinearLayout praise_sum;
			ImageView[] imageViews;
			LinearLayout imageViewsContainer;
			TextView TA;
			TextView share;
			TextView tmp;
		}

		private String taTmp = "";

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				holder.imageViews = new ImageView[3];
				convertView = LayoutInflater.from(context).inflate(
						R.layout.society_invitation_listitem, parent, false);
				holder.society_avatar = (CircleImageView) convertView
						.findViewById(R.id.society_invitation_listitem_avatar);
				holder.user_name = (TextView) convertView
						.findViewById(R.id.society_invitation_listitem_author);
				holder.add_time = (TextView) convertView
						.findViewById(R.id.society_invitation_listitem_time);
				holder.invitation_content = (MyTextViewEx) convertView
						.findViewById(R.id.society_invitation_listitem_content);
				holder.praise_sum_tv = (TextView) convertView
						.findViewById(R.id.society_invitation_listitem_praise_tv);
				holder.praise_sum = (LinearLayout) convertView
						.findViewById(R.id.society_invitation_listitem_praise);
				holder.imageViewsContainer = (LinearLayout) convertView
						.findViewById(R.id.society_invitation_listitem_image_content);
				holder.imageViews[0] = (ImageView) convertView
						.findViewById(R.id.listitem_image_content_imageView1);
				holder.imageViews[1] = (ImageView) convertView
						.findViewById(R.id.listitem_image_content_imageView2);
				holder.imageViews[2] = (ImageView) convertView
						.findViewById(R.id.listitem_image_content_imageView3);
				holder.TA = (TextView) convertView
						.findViewById(R.id.society_invitation_listitem_reply);
				holder.share = (TextView) convertView
						.findViewById(R.id.society_invitation_listitem_share);
				holder.tmp = (TextView) convertView
						.findViewById(R.id.society_invitation_listitem_tmp);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final SocietyInvatationInfoDataModel dataItem = data.get(position);
			holder.user_name.setText(dataItem.user_name
					+ (TextUtils.isEmpty(dataItem.title) ? "" : ("  ("
							+ dataItem.title + ")")));

			holder.add_time.setText(AppTools.getValue(dataItem.add_time));
			MChatApplication.getInstance().setImageBitmap(dataItem.avatar_file,
					holder.society_avatar);

			// Replies without a named target are drawn plainly; the others go through insertGifAT
			// with the target name.
			if (dataItem.reply_person == null
					|| dataItem.reply_person.reply_name == null
					|| dataItem.reply_person.reply_name.isEmpty()) {
				holder.invitation_content.insertGif(dataItem.reply_content);
			} else {
				holder.invitation_content.insertGifAT(dataItem.reply_content,
						dataItem.reply_person.reply_name);
			}

			holder.praise_sum_tv.setText(dataItem.praise_sum + "");

			holder.TA.setText("@TA");
			holder.TA.setTextColor(Color.parseColor("#ff50ccb6"));
			// Tourists get an invisible @TA button; rows where AppTools.praise is true hide it and
			// make tmp invisible to keep the spacing; all other rows show it.
			if (AppTools.isTourist()) {
				holder.TA.setClickable(false);
				holder.TA.setVisibility(View.INVISIBLE);
			} else {
				if (AppTools.praise(dataItem.guid)) {
					holder.TA.setVisibility(View.GONE);
					holder.TA.setClickable(false);
					holder.tmp.setVisibility(View.INVISIBLE);
				} else {
					holder.TA.setVisibility(View.VISIBLE);
					holder.TA.setClickable(true);
					holder.tmp.setVisibility(View.GONE);
				}

			}

			// Listeners are attached again on every getView, because recycled rows would otherwise
			// act on the previous item.
			holder.TA.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!AppTools.praise(dataItem.guid)) {
						if (societyAdded) { // 加入学社才可以回复

							String answer = answerEdit.getText().toString()
									.trim();
							if (answer.startsWith(taTmp.trim())) {
								answer = answer.replaceFirst(Pattern.quote(taTmp), "").trim();
							}

							taTmp = "@" + dataItem.user_name + ":";
							answerEdit.setTextEx("@" + dataItem.user_name + ":"
									+ answer);
							answerEdit.setSelection(answerEdit.getText()
									.toString().length());
							// Stored so the send handler can add reply_guid and reply_name;
							// toggleSoftInput then brings up the keyboard for typing.
							reply_at = dataItem;
							((InputMethodManager) answerEdit.getContext()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE))
									.toggleSoftInput(0,
											InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}

				}
			});

			// Same flow as the header praise, but for this reply (prise_type 2 with reply_id); the
			// label shows praise_sum plus one on success.
			holder.praise_sum.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!AppTools.isTourist()) {
						if (!AppTools.praise(dataItem.guid)) {
							String url = "http://community.example/api/index/prise"
									+ String.format(
											"?prise_id=%s&prise_type=2&prise_guid=%s",
											dataItem.reply_id,
											MChatApplication.userModel.getGuid());
							MChatApplication.getInstance().getJsonInfoSmple(
									url, new com.miberia.canpoint.wenba.app.VolleyGetJson() {

										@Override
										public void getJson(String str) {
											if (str != null) {
												try {
													JSONObject json = new JSONObject(
															str);
													int succeed = json
															.getJSONObject(
																	"status")
															.getInt("succeed");
													String message = json
															.getJSONObject(
																	"status")
															.getString(
																	"message");
													if (succeed == 1) {
														holder.praise_sum_tv
																.setText((dataItem.praise_sum + 1)
																		+ "");
													} else {
														if (message == null
																|| message
																		.isEmpty()) {
															Common.showToast(
																	getActivity(),
																	"点赞失败 稍后再试");
														} else {
															Common.showToast(
																	getActivity(),
																	message);
														}
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									});
						} else {
							Common.showToast(getActivity(), "不能赞自己");
						}
					}

				}
			});

			if (dataItem.atta != null && dataItem.atta.size() > 0) {
				holder.imageViewsContainer.setVisibility(View.VISIBLE);
				// The slot width subtracts 38 pixels before dividing by three, so 1080 gives 347.
				int width = (MChatApplication.deviceWidth - 16 - 10 - 12) / 3;
				LinearLayout.LayoutParams ll;
				for (int i = 0; i < 3; i++) {
					if (i >= dataItem.atta.size()) {
						holder.imageViews[i].setVisibility(View.GONE);
					} else {
						// Made visible again because a recycled row may have hidden this slot for
						// an item with fewer images.
						holder.imageViews[i].setVisibility(View.VISIBLE);
						ll = (LinearLayout.LayoutParams) holder.imageViews[i]
								.getLayoutParams();
						ll.width = width;
						holder.imageViews[i].setLayoutParams(ll);
						// Paths starting with "/" are local files, for example from a reply just
						// inserted by UpdateTextTask, and are decoded directly; others go through
						// ImageLoader.
						if (dataItem.atta.get(i).startsWith("/")) {
							Bitmap bm = BitmapFactory.decodeFile(dataItem.atta.get(i));
							holder.imageViews[i].setImageBitmap(bm);

						} else {
							ImageLoader.getInstance()
									.displayImage(
											dataItem.atta.get(i),
											holder.imageViews[i],
											MChatApplication.options);
						}

						final int j = i;
						holder.imageViews[i]
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent in = new Intent(getActivity(),
												AnswerImageViewActivity.class);
										in.putExtra("image_url",
												dataItem.atta.get(j));
										in.putExtra("answer", false);
										getActivity().startActivity(in);
									}
								});
					}
				}
			} else {
				holder.imageViewsContainer.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the input state so it does not outlive the view.
		secceedDo();
	}

	/**
	 * Posts the reply form and files through Upload.postBinary on a background thread;
	 * onPreExecute and onPostExecute toggle sending and the button text on the UI thread.
	 */
	class UpdateTextTask extends AsyncTask<Void, Void, String> {

		private Context context;
		private String url;
		private Map<String, String> paramFile;
		private Map<String, String> paramStr;

		UpdateTextTask(Context context, String url,
				Map<String, String> paramStr, Map<String, String> paramFile) {
			this.context = context;
			this.url = url;
			this.paramFile = paramFile;
			this.paramStr = paramStr;
		}

		@Override
		protected void onPreExecute() {
			sending = true;
			answerSend.setText("回复中");
		}

		@Override
		protected String doInBackground(Void... params) {
			return Upload.postBinary(url, paramStr, paramFile);
		}

		@Override
		protected void onPostExecute(String str) {
			// The button is restored whatever the outcome; a null response stops here without a
			// message.
			sending = false;
			answerSend.setText("回复");
			if (str != null) {
				SocietyStatus status = new SocietyStatus();
				String reply_id = null;
				try {
					JSONObject jsonStr = new JSONObject(str);
					reply_id = jsonStr.optString("reply_id");
					JSONObject json = new JSONObject(
							jsonStr.getString("status"));

					status.succeed = json.getInt("succeed");
					status.message = json.getString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// On success a row is built from the current user and the sent fields and put at
				// the top, so the reply appears without a reload.
				if (status.succeed == 1) {
					Common.showToast(getActivity(), "回复成功");
					if (reply_id != null && !reply_id.isEmpty()) {
						SocietyInvatationInfoDataModel dataItem = new SocietyInvatationInfoDataModel();
						dataItem.add_time = (int) (System.currentTimeMillis() / 1000l);
						// Keeps the picked paths list for the new row; secceedDo below only clears
						// the field, not this list, so getView can still decode the local files.
						dataItem.atta = mImagesPub;
						dataItem.avatar_file = MChatApplication.userModel
								.getAvatar_file();
						dataItem.guid = MChatApplication.userModel.getGuid();
						dataItem.praise_sum = 0;
						dataItem.reply_content = paramStr.get("reply_content");
						dataItem.reply_id = reply_id;
						dataItem.user_name = MChatApplication.userModel
								.getU_nickname();
						SocietyInvatationInfoDataModel.ReplyPerson reply_person = dataItem.new ReplyPerson();
						reply_person.reply_guid = paramStr.get("reply_guid");
						reply_person.reply_name = paramStr.get("reply_name");
						dataItem.reply_person = reply_person;
						// 插入 一行数据
						adapterLV.insertItems(dataItem);
						listView.setEmpty(false);
					}
					secceedDo();
				} else if (!TextUtils.isEmpty(status.message)) {
					Common.showToast(getActivity(), status.message);
				} else {
					Common.showToast(getActivity(), "回复失败");
				}
			}
		}
	}

	/**
	 * Groups the poll header's text views so setVoteInfo can fill them in one call.
	 */
	class ViewHolder {
		TextView vinfo;
		TextView vtitle;
		TextView vdatedue;
		TextView vcreate;
		TextView vparticipant;
		TextView voptionType;
	}

	/**
	 * Reply handed in by setTa; the next refresh response puts it at the top, marked as addressed
	 * to the current user, and then clears it.
	 */
	private SocietyInvatationInfoDataModel at_data;
	public void setTa(SocietyInvatationInfoDataModel data) {
		this.at_data = data;
	}
}
