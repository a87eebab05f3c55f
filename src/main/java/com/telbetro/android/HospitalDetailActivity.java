/*
 * Shows one hospital's details. The ExtraInfo passed in the starting intent supplies the id, name
 * and code straight away. onCreate then runs HospitalInfoTask, which fetches the full record for
 * that id on a background thread. Back on the UI thread, the task posts 512 to the handler on
 * success or -1 on failure. Clicks read the loaded record to open a map screen, an in-app browser
 * for the website, or the dialer or a number picker. Each of those clicks does nothing until the
 * record has arrived. toggleLines switches long text views between a per-view expanded line cap
 * and collapsedLines.
 */
package com.telbetro.android;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.telbetro.api.ApiParser;
import com.telbetro.cinema.ExtraInfo;
import com.telbetro.cinema.FilmDetail;

import java.util.ArrayList;

/**
 * 医院详情页面
 * 
 */
public class  HospitalDetailActivity extends BaseActivity implements View.OnClickListener  {
    ExtraInfo hospitalInfo;
    Handler handler;
    Intent intent;
    ExtraInfo passedInfo;
    String hospitalId;
    TextView nameView;
    TextView attributeView;
    TextView nickView;
    TextView gradeView;
    TextView typeView;
    TextView websiteView;
    TextView addressView;
    TextView telView;
    TextView merchantsView;
    ImageView imageView;
    ImageView moreMerchantsView;
    DisplayImageOptions displayOptions;

    boolean hasPendingUpdate = false;
    private boolean isLoading = false;
    boolean hasMerchantsView = false;
    boolean hasRestaurantView = false;
    /**
     * Line caps that toggleLines applies on expand. This class only reads them, while
     * bindExpandListener hands this activity to DetailTextExpandListener.
     */
    int maxMerchantsLines;
    int maxRestaurantLines;
    int maxAtmosphereLines;
    /**
     * Line cap applied on collapse, 5 unless changed.
     */
    int collapsedLines = 5;
    private boolean isExpanded = false;
    boolean useDialDirect = true; // 为true时直接拨号，否则弹窗选择号码
    /**
     * Raw list sent to SelectTelActivity when useDialDirect is false; this class never adds to it.
     */
    ArrayList telList = new ArrayList();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_detail);
        initViews();
        // The handler is assigned before the task starts, so handleResult always has a target. The
        // command string selects the only branch that fetchInBackground handles.
        handler = new HospitalDetailHandler(this);
        HospitalInfoTask task = new HospitalInfoTask();
        task.execute(new String[]{"getHospitalInfo"});
    }
    
    /**
     * 初始化布局数据 
     */
    private void initViews(){
        imageView = (ImageView)findViewById(R.id.hospital_image);
        nameView = (TextView)findViewById(R.id.hospital_name);
        typeView = (TextView)findViewById(R.id.hospital_type);
        addressView = (TextView)findViewById(R.id.address);
        telView = (TextView)findViewById(R.id.tel);
        attributeView = (TextView)findViewById(R.id.hospital_shux);
        nickView = (TextView)findViewById(R.id.hospital_nick);
        gradeView = (TextView)findViewById(R.id.hospital_grade);
        websiteView = (TextView)findViewById(R.id.hosptial_wz);
        merchantsView = (TextView)findViewById(R.id.merchants);
        moreMerchantsView = (ImageView)findViewById(R.id.more_merchants);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.map_layout).setOnClickListener(this);
        findViewById(R.id.tel_layout).setOnClickListener(this);
        websiteView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        intent = getIntent();
        passedInfo = (ExtraInfo)intent.getSerializableExtra("");
        
        // A passed entry fills the name and address views before the fetch returns, so the page is
        // not blank while loading.
        if(null != passedInfo){
            hospitalId = passedInfo.getId();
            nameView.setText(passedInfo.getName());
            addressView.setText(passedInfo.getCode());
        }else{
            // Without a passed entry the id is the empty string, and the fetch still runs with it.
            hospitalId = "";
        }
        
    }
    
    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.map_layout:
                if(hospitalInfo==null||hospitalInfo.getRemark()==null){// 如果不存在此属性  则不往下经行
                    return;
                }
                // A time value equal to the empty string also stops here.
                if(hospitalInfo.getTime().equals("")){
                    return;
                }
                Intent intent = new Intent(this,WxxyMapActivity.class);
                Bundle bundle =new Bundle();
                // 传给地图页面的数据
                FilmDetail filmDetail = new FilmDetail();
                // The map screen gets its data packed into a FilmDetail under the key
                // storeListData: the remark as actors, the time as release date and the name as
                // film id.
                filmDetail.setActors(hospitalInfo.getRemark());
                filmDetail.setReleaseDate(hospitalInfo.getTime());
                filmDetail.setFilmId(hospitalInfo.getName());
                bundle.putSerializable("storeListData", filmDetail);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.merchants_info:
                // Expands or collapses the merchants text and flips its arrow icon.
                toggleLines(merchantsView, moreMerchantsView);
                break;
            case R.id.hosptial_wz:
                if(hospitalInfo==null){// 详情未加载
                    return;
                }
                this.intent = new Intent(this,WxxyBrowserActivity.class);
                Bundle bundleWe=new Bundle();
                // The page address comes from the record's count field and the title from its
                // name.
                bundleWe.putString("wapUrl", hospitalInfo.getCount());
                bundleWe.putString("wapTitle", hospitalInfo.getName());
                this.intent.putExtras(bundleWe);
                startActivity(this.intent);
                break;
            case R.id.tel_layout:// 拨打号码
                if(null ==hospitalInfo||null ==hospitalInfo.getDescription()){
                    return;
                }
                if(hospitalInfo.getDescription().equals("")){
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The number is the record's description behind the tel: scheme.
                if(useDialDirect){
                    Uri uri = Uri.parse("tel:" + hospitalInfo.getDescription());
                    this.intent = new Intent(Intent.ACTION_DIAL, uri);  
                    startActivity(this.intent);
                }else if(null != telList){
                    // With direct dialing off, the picker receives telList as it stands.
                    this.intent = new Intent(this,SelectTelActivity.class);
                    Bundle bundle411 =new Bundle(); 
                    bundle411.putSerializable("tellistData", telList);
                    this.intent.putExtras(bundle411);
                    startActivity(this.intent);
                }
                break;
        }
    }
    
    /**
     * 绑定monitor到目标view
     */
    void bindExpandListener(TextView target, ImageView moreTarget){
        // The pre-draw listener fires before each draw of the target's view tree until it is
        // removed. It gets this activity, the text view and its arrow image.
        target.getViewTreeObserver().addOnPreDrawListener(new DetailTextExpandListener(this,target,moreTarget));
    }
    
    /**
     * 根据目标view的不同，展开或收起不同的数据项
     */
    private void toggleLines(TextView target, ImageView moreTarget){
        // One isExpanded flag serves all three cases, so a tap flips it whichever view was tapped.
        // For example, after merchants expands (flag true), a tap on restaurant collapses
        // restaurant to collapsedLines and sets the flag back to false.
        DialogUtil.logMessage("isMaxLines", "isMaxLines:"+isExpanded);
        switch (target.getId()) {
             case R.id.merchants:
                 if(!isExpanded){
                     DialogUtil.logMessage("get_txt_more", "merchants:"+merchantsView.getLineCount()
                             +",maxMerchants:"+maxMerchantsLines);
                     target.setMaxLines(maxMerchantsLines);
                     // postInvalidate asks for a redraw and may be called from any thread.
                     target.postInvalidate();
                     isExpanded = true;
                     // The up icon marks the expanded state and the down icon the collapsed one.
                     moreTarget.setBackgroundResource(R.drawable.up_icon);
                 }else {
                     target.setMaxLines(collapsedLines); 
                     target.postInvalidate();
                     isExpanded = false;
                     moreTarget.setBackgroundResource(R.drawable.down_icon);
                 }
                 break;
             case R.id.restaurant:
                 if(!isExpanded){
                     // Same toggle as merchants, using the restaurant cap.
                     target.setMaxLines(maxRestaurantLines);
                     target.postInvalidate();
                     isExpanded = true;
                     moreTarget.setBackgroundResource(R.drawable.up_icon);
                 }else {
                     target.setMaxLines(collapsedLines); 
                     target.postInvalidate();
                     isExpanded = false;
                     moreTarget.setBackgroundResource(R.drawable.down_icon);
                 }
                 break;
             case R.id.atmosphere:
                 if(!isExpanded){
                     // Same toggle again, using the atmosphere cap.
                     target.setMaxLines(maxAtmosphereLines);
                     target.postInvalidate();
                     isExpanded = true;
                     moreTarget.setBackgroundResource(R.drawable.up_icon);
                 }else {
                     target.setMaxLines(collapsedLines); 
                     target.postInvalidate();
                     isExpanded = false;
                     moreTarget.setBackgroundResource(R.drawable.down_icon);
                 }
                 break;
             }
        
    }
    
    /**
     * 获取医院详细信息
     *
     */
    class HospitalInfoTask extends AsyncTask<Object, Void, Object>{
        @Override
        protected Object doInBackground(Object... params) {
            // execute was given a String[], which Java passes as the varargs array itself, so this
            // cast holds.
            return fetchInBackground((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread with whichever string fetchInBackground returned.
            handleResult((String)result);
        }
        
        protected String fetchInBackground(String ... commands) {
            // Stays empty for any other command, and handleResult then sends no message.
            String message = "";
            if(commands[0].equals("getHospitalInfo")){
                // Runs on the background thread. hospitalInfo is the only place the click handlers
                // get data from: the map, website and tel branches do nothing while it is null.
                hospitalInfo = ApiParser.getHospitalDetail(hospitalId);
                // The parser returning null is the only failure signal here.
                message = hospitalInfo != null ? "state_HospitalInfo" : "mi_error";
            }
            return message;
        }
        
        protected void handleResult(String message){
            super.onPostExecute(message);
            if(message.equals("state_HospitalInfo")){
                Message msg = Message.obtain();
                msg.what = 512;
                // 512 marks a loaded record and -1 a failed fetch; the handler decides what the
                // screen does with each.
                handler.sendMessage(msg);
            }else if(message.equals("mi_error")){
                Message msg = Message.obtain();
                msg.what = -1;
                handler.sendMessage(msg);
            }
        }
    }
}
