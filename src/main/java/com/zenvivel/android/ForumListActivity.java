/*
 * Shows forum groups and their sub-forums in a list with every group expanded. With no network the
 * list is rebuilt from the "forumlist" preferences; with a network it is fetched in the
 * background. ForumListLoader fills the shared forumGroups field, merges icon, description and
 * name from ForumDataBuilder's grid data by fid, and posts a message code to handler.
 * ForumListAdapter draws each row and reads the "myfavInfo" preferences to decide whether a
 * sub-forum shows as favourited. FavoriteTask adds or removes a favourite on the server and
 * reports through favHandler.
 */
package com.zenvivel.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ForumDataBuilder;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.model.FavResult;
import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.SubForum;
import com.telbetro.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForumListActivity extends BaseActivity {
	SharedPreferences forumPrefs;
	SharedPreferences.Editor editor;
	/**版块列表适配器*/
	ForumListAdapter adapter;
	/**版块列表的扩展显示*/
	ExpandableListView expandableListView;
	/**版块列表组元素*/
	List<ForumGroup> forumGroups;
	Handler handler;
	/**收藏任务的结果句柄*/
	Handler favHandler;
	private ForumListLoader loadTask;
	SharedPreferences loginPrefs;
	/**
	 * Current login uid, re-read from loginPrefs by isForumFavorited and FavoriteTask before each
	 * use.
	 */
	private String uid;
	/**收藏返回结果*/
	FavResult result;
	SharedPreferences favPrefs;
	RelativeLayout noDataLayout;
	/**
	 * Non-null only while the loading dialog is shown; dismissProgressDialog sets it back to null.
	 */
	ProgressDialog progressDialog=null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_bbs);
		loginPrefs=getSharedPreferences("loginInfo", MODE_PRIVATE);
		
		noDataLayout=(RelativeLayout)findViewById(R.id.nodataid);
		/**重新请求数据*/
		noDataLayout.setOnClickListener(new ReloadClickListener(this));
		
		loadForums();
		// The handler is created after loadForums starts the task. This still works because
		// onPostExecute runs on the main thread and cannot run until onCreate has returned.
		handler=new ForumListHandler(ForumListActivity.this);
		
	}
	/**
	 * 检查网络是否可用
	 * */
	 public boolean isNetworkAvailable(Context context) {
	    // Returns false when the context is null or there is no active network; otherwise reports
	    // whether the active network is available.
	    if (context != null) {
	      ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	      NetworkInfo ni = mgr.getActiveNetworkInfo();
		    if (ni != null){
		    	return ni.isAvailable();
		    }
	    }
	    return false;
	  }
	/**
	 * 关闭对话框
	 * */
	void dismissProgressDialog() {
		  try{
			  // Setting the field to null after dismissing makes a second call do nothing; any
			  // exception from dismiss is printed and swallowed.
			  if(progressDialog!=null){
				  progressDialog.dismiss();//关闭加载对话框
				  progressDialog=null;
			  }
		  }catch(Exception e){
			  e.printStackTrace();
		  }
	}
	@Override
    public void onResume() {
       super.onResume();
       // Redrawing rows re-runs isForumFavorited, so favourite marks are re-read from preferences
       // each time the activity resumes; adapter stays null until it has been created.
       if(adapter!=null){
		   adapter.notifyDataSetChanged();
       }
	 }
	/**
	 * 版块列表初始化
	 * */
	void loadForums(){
    	/**
    	 * 如果是本地加载,不能打开对话框
    	 * */
    	if(!isNetworkAvailable(this)){//判断网络可用不可用
    		// Groups are rebuilt from flat keys built from a group index i and a child index j.
    		// For example, the third sub-forum of the second group is read from "subfid_1_2",
    		// "subname_1_2" and so on. Missing keys fall back to empty strings, a child count of 0
    		// and image 0.
    		forumPrefs=getSharedPreferences("forumlist", MODE_PRIVATE);
    		int count=forumPrefs.getInt("count", 0);
    		//版块组
	    	forumGroups=new ArrayList();
    		for(int i=0;i<count;i++){
	    		ForumGroup forumGroup=new ForumGroup();
	    		forumGroup.setFid(forumPrefs.getString("fid_"+i, ""));//版块id
	    		forumGroup.setFup(forumPrefs.getString("fup_"+i, ""));//版块上级父版块id,如果为0,表示顶级版块
	    		forumGroup.setType(forumPrefs.getString("type_"+i, ""));//版块类型,group  父版块,forum 普通版块
	    		forumGroup.setName(forumPrefs.getString("name_"+i, ""));//版块名称
	    		/**
	    		 * 版块中子版块数量
	    		 * */
	    		int childnum=forumPrefs.getInt("subcount_"+i, 0);
	    		//子版块
	    		ArrayList forumChilds=new ArrayList();
	    		for(int j=0;j<childnum;j++){
	    			SubForum child=new SubForum();
	    			child.setFid(forumPrefs.getString("subfid_"+i+"_"+j, ""));//版块id
	    			child.setFup(forumPrefs.getString("subfup_"+i+"_"+j, ""));//版块上级父版块id,如果为0,表示顶级版块
	    			child.setType(forumPrefs.getString("subtype_"+i+"_"+j, ""));//版块类型,group  父版块,forum 普通版块
	    			child.setName(forumPrefs.getString("subname_"+i+"_"+j, ""));//版块名称
	    			child.setTodayPosts(forumPrefs.getString("todayposts_"+i+"_"+j, ""));//当日帖子数量
	    			child.setImage(forumPrefs.getInt("image_"+i+"_"+j, 0));
	    			child.setContent(forumPrefs.getString("content_"+i+"_"+j, ""));
	    			forumChilds.add(child);
	    		}
	    		forumGroup.setSubForums(forumChilds);
	    		forumGroups.add(forumGroup);
	    	}
    		/**
	    	 * 缓冲区中没有数据
	    	 * */
	    	if(count==0){
	    		// An empty cache still gets an empty adapter below; the toast and the no-data
	    		// layout, which reloads on click, are shown instead of a list.
	    		AppUtils.showToast(this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
	    		noDataLayout.setVisibility(View.VISIBLE);
	    	}
	    	expandableListView = (ExpandableListView) findViewById(R.id.elist);
	    	//隐藏组视图的图标
	    	expandableListView.setGroupIndicator(null);
	    	//去除背景色
			expandableListView.setCacheColorHint(0);
	    	adapter = new ForumListAdapter(this, forumGroups);
	        expandableListView.setAdapter(adapter);  
	        // Right after setAdapter every group is collapsed, so getCount equals the number of
	        // groups and the loop expands each one.
	        int count1 = expandableListView.getCount();  
	        for (int i = 0; i < count1; i++) {  
	            expandableListView.expandGroup(i);  
	        }
			expandableListView.setChildDivider(getResources().getDrawable(
					R.drawable.list_divider_line));
			expandableListView.setDivider(getResources().getDrawable(
					R.drawable.list_divider_line));
    	}else{
    		// The dialog is shown on the parent activity because this screen runs as tab content
    		// inside ForumTabActivity. dismissProgressDialog dismisses it.
    		progressDialog=  DialogUtil.showProgressDialog(getParent(), null, "数据加载中....", false, true);
    		/**
    		 * 版块异步抓取版块数据
    		 * */
    		loadTask=new ForumListLoader();
    		// The dialog is closed through dismissProgressDialog; the single argument selects the
    		// load branch in loadForumList.
    		loadTask.execute(new String[]{"initForumList"});
    	}
    }
	/**
	 * 初始化版块列表任务抓取任务
	 * */
	private class ForumListLoader extends AsyncTask{
		/**
		 * execute is given a String[], so the varargs array passed to this raw AsyncTask can be
		 * cast back to String[].
		 */
		protected Object doInBackground(Object... params) {
			return loadForumList((String[])params);
		}
		protected void onPostExecute(Object params){
			// onPostExecute runs on the main thread, so handleResult can send to handler directly.
			handleResult((String)params);
		}
		protected String loadForumList(String...params){
			String state="";
			// Any other first argument returns an empty state, and handleResult then sends no
			// message.
			if(params[0].equals("initForumList")){
				//获取版块组
				forumGroups=new ArrayList();
				// forumGroups is replaced from the background thread; null from getForumList marks
				// the fetch as failed.
				forumGroups=JsonProcessor.getForumList();
				if(forumGroups!=null){
					// Grid data is matched to server data by fid. Grid entries with no matching
					// server forum are skipped. Only the image, description and display name are
					// taken from the grid data.
					List oneList=ForumDataBuilder.buildForumGridData();
					// The grid data is a list of lists of maps, each read under the keys "fid",
					// "image", "context" and "name".
					for(int i=0;i<oneList.size();i++){
				     	ArrayList twoList = (ArrayList) oneList.get(i);  
				        for(int j=0;j<twoList.size();j++){
				        	//取出子版块id
				        	String fid = (String)((Map)twoList.get(j)).get("fid");
				        	// The value is unboxed, so each grid map must hold an Integer under
				        	// "image".
				        	int image = (Integer)((Map)twoList.get(j)). get("image");
							String context=(String)((Map)twoList.get(j)). get("context");
							String realName=(String)((Map)twoList.get(j)). get("name");
				        	//设置子版块其他信息
				        	SubForum sub=findSubForum(forumGroups, fid);
				        	if(sub!=null){
				        		sub.setImage(image);
				        		sub.setContent(context);
				        		sub.setName(realName);
				        	}
				        }  
				    }
					state="forumLists_ok";
				}else{
					state="ping_me_error";
				}
			}
			return state;
		}
		private SubForum findSubForum(List<ForumGroup> groups, String fid){
			// Scans groups in order and returns the first sub-forum whose fid equals the given
			// one; a null fid or no match returns null.
			for(int i=0;i<groups.size();i++){
				List subs=((ForumGroup)groups.get(i)).getSubForums();
				for(int j=0;j<subs.size();j++){
					SubForum sub=(SubForum)subs.get(j);
					if(fid!=null&&fid.equals(sub.getFid())){
						return sub;
					}
				}
			}
			return null;
		}
		protected void handleResult(String state){
			super.onPostExecute(state);
			// Code 12 reports a loaded list and -1 a failed fetch.
			if(state.equals("forumLists_ok")){
				Message msg = Message.obtain(); 
		      	 msg.what=12;
		      	 handler.sendMessage(msg);
			}else if(state.equals("ping_me_error")){
				Message msg = Message.obtain(); 
		      	 msg.what=-1;
		      	 handler.sendMessage(msg);
			}
			
		}
	}
	/**
	 * 版块列表适配器
	 * */
	public class ForumListAdapter extends BaseExpandableListAdapter{
		Context context;
		private List groups;
		final ForumListActivity activity = ForumListActivity.this;
		boolean flag=false; 
		String label;
		/**正在取消收藏*/
		boolean removing;
		String favid;
		 /**
		  * The adapter keeps the list reference it is given, so later changes to that list show
		  * after notifyDataSetChanged.
		  */
		 public ForumListAdapter(Context c, List groups){  
		       this.context=c;  
		       this.groups=groups;  
		  } 
		 
		 @Override  
		  public int getGroupCount() {  
		       return groups.size();  
		  }  
		 
		  @Override  
		 public int getChildrenCount(int groupPosition) {  
		      return ((ForumGroup)groups.get(groupPosition)).getSubForums().size();  
		  }  
		 
		  @Override  
		  public Object getGroup(int groupPosition) {  
		      return groups.get(groupPosition);  
		  }  
		 
		  @Override  
		  public Object getChild(int groupPosition, int childPosition) {  
		      return ((ForumGroup)groups.get(groupPosition)).getSubForums().get(childPosition);  
		  }  
		 
		  @Override  
		  public long getGroupId(int groupPosition) {  
		       // Group and child ids are plain positions, so a child id is unique only within its
		       // group.
		       return groupPosition;  
		  }  
		 
		 @Override  
		  public long getChildId(int groupPosition, int childPosition) {  
		      return childPosition;  
		  }  
		 
		  @Override  
		  public boolean hasStableIds() {  
		      return true;  
		  }  
		  @Override  
		  public View getGroupView(int groupPosition, boolean isExpanded,  
		    View convertView, ViewGroup parent) {
		      // A new row is inflated on every call; convertView is never reused.
		      RelativeLayout checkLayout=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.forum_bbs_first,null);
		      TextView addButton=(TextView)checkLayout.findViewById(R.id.first_add_forum);
		      // The arrow background follows the expanded state the list passes in.
		      if(isExpanded){
		    	  addButton.setBackgroundResource(R.drawable.rrow_open);
		      }else{
		    	  addButton.setBackgroundResource(R.drawable.rrow_first);
		      }
		      TextView forumTextView=(TextView)checkLayout.findViewById(R.id.forum_name);
		      TextView forumTextView2=(TextView)checkLayout.findViewById(R.id.forum_name_deal);
		      
		      String forumName=((ForumGroup)groups.get(groupPosition)).getName();
		      // The first two characters go in one view and the rest in another, e.g. "ABCD"
		      // gives "AB  " and "CD"; a shorter name goes whole in the first.
		      int split=Math.min(2,forumName.length());
		      // An empty name gives split 0, so the first view shows only the two spaces and the
		      // second is empty.
		      String first=forumName.substring(0,split);
		      String second=forumName.substring(split);
		      forumTextView.setText(first+"  ");
		      forumTextView2.setText(second);
		      return checkLayout;

		  }  
		 
		  @Override  
		  public View getChildView(final int groupPosition, int childPosition,  
		    boolean isLastChild, View convertView, ViewGroup parent) { 
		        LayoutInflater inflaters = LayoutInflater.from(context);
		        RelativeLayout checkLayout = (RelativeLayout)inflaters.inflate(R.layout.forum_bbs_children, null);
		        ImageView imageView=(ImageView)checkLayout.findViewById(R.id.childre_forum_img);
		        TextView textView2=(TextView)checkLayout.findViewById(R.id.children_forum_context);
		        final TextView textView=(TextView)checkLayout.findViewById(R.id.children_forum_name);
		        RelativeLayout checkbox=(RelativeLayout)checkLayout.findViewById(R.id.children_forum_relativeLayout);
		        RelativeLayout addForumLayout=(RelativeLayout)checkLayout.findViewById(R.id.addforumLayid);
		        final TextView addButton=(TextView)checkLayout.findViewById(R.id.children_add_forum);
		        final TextView deleteButton=(TextView)checkLayout.findViewById(R.id.children_delete_forum);
		        final TextView threadNumTv = (TextView)checkLayout.findViewById(R.id.btn_post_num);
		        // Each child row is rebuilt from its SubForum, and the favourite state is looked
		        // up in preferences for every row drawn.
		        final SubForum child=(SubForum)this.getChild(groupPosition, childPosition);
		        final String subForumName=child.getName();
		        final String fid=child.getFid();
		        final int childImg=child.getImage();
		        final String context=child.getContent();
		        boolean isFav=isForumFavorited(fid);
		        // Only the favourited look is set here. The other look comes from the freshly
		        // inflated layout, and no state carries over from another sub-forum because rows
		        // are never reused.
		        if(isFav){
		        	addButton.setVisibility(View.GONE);
		        	deleteButton.setVisibility(View.VISIBLE);
		        }
		        textView.setText(subForumName);
		        imageView.setImageResource(childImg);
				textView2.setText(context);
				// 帖子数量
				threadNumTv.setText(child.getTodayPosts());
				//添加点击事件
				ForumOpenClickListener forumOpenClickListener=new ForumOpenClickListener(this,textView,child);
				//点击标题或简介,打开版块
				textView2.setOnClickListener(forumOpenClickListener);
				textView.setOnClickListener(forumOpenClickListener);
				//点击图标节点,打开版块
				checkbox.setOnClickListener(forumOpenClickListener);
				//添加或取消收藏
				addForumLayout.setOnClickListener(new FavoriteClickListener(this,addButton,fid,subForumName,
						deleteButton,childImg,context));
				
		        return checkLayout;  
		  }  
		 
		  @Override  
		  public boolean isChildSelectable(int groupPosition, int childPosition) {  
		      return true;  
		  }  
		  /**
			 * 检查该版块是否被收藏
			 * */
			public boolean isForumFavorited(String fid){
				// Favourites are cached as "count" plus "fid_0" up to "fid_(count-1)", stored with
				// the uid that saved them. For example, count 3 checks fid_0, fid_1 and fid_2. If
				// the stored uid differs from the current one, the fid is reported as not
				// favourited. This method also refreshes the shared uid and favPrefs fields.
				boolean flag=false;
				favPrefs=getSharedPreferences("myfavInfo", MODE_PRIVATE);
				int count=favPrefs.getInt("count", 0);
				
				uid=loginPrefs.getString("uid", "");
				/**
				 * 只有收藏记录属于当前登录用户时,才使用离线缓存数据
				 * */
				if(count>=0&&favPrefs.getString("uid", "").equals(uid)){
					for(int i=0;i<count;i++){
						if(favPrefs.getString("fid_"+i, "").equals(fid)){
							flag=true;
							break;
						}
					}
				}
				return flag;
			}
	}
	/**
	 * 添加收藏任务
	 * */
	public class FavoriteTask extends AsyncTask{
		/**
		 * Arguments are {action, fid, favid}. "forum_floor" adds a favourite; "forum_delete"
		 * removes the one named by favid and so needs all three.
		 */
		protected Object doInBackground(Object... params) {
			return saveFavorite((String[])params);
		}
		protected void onPostExecute(Object params){
			handleFavoriteResult((String)params);
		}
		protected String saveFavorite(String...params){
			String state="";
			// The uid is read when the task runs, so the request uses whoever is logged in at that
			// moment.
			uid=loginPrefs.getString("uid", "");
			if(params[0].equals("forum_floor")){
				/**
				 * 请求收藏操作
				 * */
				result= JsonProcessor.
						saveMyFav("forum", params[1], null, uid, null, "0");
				// A null result means the request failed (state "mi_error"). Otherwise code "1"
				// counts as success and any other code as failure.
				if(result!=null){
					if(result.getCode().equals("1")){
						state="saveFav_success";
					}else{
						state="saveFav_fail";
					}
				}else{
					state="mi_error";
				}
			}else if(params[0].equals("forum_delete")){
				/**
				 * 删除收藏
				 * */
				result= JsonProcessor.
						saveMyFav("forum", params[1], null, uid, params[2], "1");
				if(result!=null){
					if(result.getCode().equals("1")){
						state="saveFav_success";
					}else{
						state="saveFav_fail";
					}
				}else{
					state="mi_error";
				}
			}
			return state;
		}
		protected void handleFavoriteResult(String state){
			super.onPostExecute(state);
			// Codes sent to favHandler are 0 for a failed request, 19 for success and 24 for a
			// rejected one. favHandler must be set before the task finishes, and an unknown action
			// sends no message.
			if(state.equals("mi_error")){
				Message msg=Message.obtain();
				msg.what=0;
				favHandler.sendMessage(msg);
			}else if(state.equals("saveFav_success")){
				Message msg=Message.obtain();
				msg.what=19;
				favHandler.sendMessage(msg);
			}else if(state.equals("saveFav_fail")){
				Message msg=Message.obtain();
				msg.what=24;
				favHandler.sendMessage(msg);
			}
			
		}
	}
}
