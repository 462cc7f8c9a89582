/*
 * Static helpers that report reward-video results to a server. The fields hold shared state filled
 * from different places: the device id comes from setDeviceId, the two channel strings from
 * getChannelInfo reading channel data packed into the APK, and the public IP from requestIPThred
 * on a background thread. sendPostVideoStatus reads these fields when it is called, so any not yet
 * filled are sent as empty strings. Every network request runs on its own new thread.
 */
package org.cocos2dx.javascript;

import android.os.Build;
import android.util.Log;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.qq.e.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ZTool {
    private static final String TAG = "ZTool";
    /**
     * Starts empty and is sent as the imei field until setDeviceId is called.
     */
    private static String mDeviceId = "";
    public static String mFirstchannel="";
    public static String mIP="";
    public static String mSubchannel="";
    public static String mServerUrl="http://203.0.113.10:5000";
    public static String mCheckIpUrl="http://checkip.amazonaws.com/";

    public static void setDeviceId(String deviceId){
        mDeviceId=deviceId;
    }
    /**
     * Needs AppActivity.gActivity to be set. With no channel info the fields stay empty; with
     * channel info but an empty or missing key, the defaults "1" and "2" are used.
     */
    public static void getChannelInfo(){
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(AppActivity.gActivity.getApplicationContext());
        Log.i("getChannelInfo"," channelInfo "+channelInfo);
        if (channelInfo != null) {
            String firstchannel= WalleChannelReader.get(AppActivity.gActivity, "firstchannel");
            String subchannel  = WalleChannelReader.get(AppActivity.gActivity, "subchannel");
            if (firstchannel != null && !firstchannel.equals("")){
                mFirstchannel=firstchannel;
            }else{
                mFirstchannel="1";
            }
            if (subchannel != null && !subchannel.equals("")){
                mSubchannel=subchannel;
            }else{
                mSubchannel="2";
            }
            Log.i("getChannelInfo"," getChannelInfo subchannel"+subchannel+" firstchannel:"+firstchannel);
        }
    }

    /**
     * Does nothing unless AppActivity.sendADDataToServer is true; otherwise it builds a form from
     * the device, channel, IP and eCPM values and posts it without waiting for the reply.
     */
    public static  void sendPostVideoStatus(String video_type,String status) throws IOException {
        if (!AppActivity.sendADDataToServer){
            return;
        }
        String imei=mDeviceId;
        String model= Build.MODEL;
        String brand= Build.MANUFACTURER;
        String eCPM= AppActivity.getEcpm();
        String first_app=AppActivity.gActivity.getResources().getString(R.string.app_name);
        String ip=mIP;
        // Always "Reward", because only reward-video results are reported here.
        String adv_type="Reward";

        Log.i(TAG,"sendPost imei:"+imei+" model:"+model+" brand:"+brand+" eCPM:"+eCPM+" status:"+status+" mIP:"+mIP+" mFirstchannel:"+mFirstchannel+" mSubchannel:"+mSubchannel);
        // A new client is built for each report.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("imei",imei)
                .addFormDataPart("first_channel",mFirstchannel)
                .addFormDataPart("sub_channel",mSubchannel)
                .addFormDataPart("first_app",first_app)
                .addFormDataPart("brand",brand)
                .addFormDataPart("model",model)
                .addFormDataPart("status",status)
                .addFormDataPart("ip",ip)
                .addFormDataPart("platform",video_type)
                .addFormDataPart("adv_type",adv_type)
                .addFormDataPart("ecpm",eCPM)
                .build();
        // Most form values are also appended to the URL as query parameters, so the server
        // receives them in both the query string and the body.
        Request request = new Request.Builder()
                .url(mServerUrl+"/api/reward/video?imei="+imei+"&first_channel="+mFirstchannel+"&sub_channel="+mSubchannel+"&first_app="+first_app+"&brand="+brand+"&model="+model+"&status="+status+"&ip="+ip)
                .method("POST", body)
                .build();

        // The call runs on a fresh thread because Android does not allow network access on the
        // main thread; the response is closed at once and errors are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    client.newCall(request).execute().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 请求IP请求子线程
     */
    public static void requestIPThred() {
        // mIP is written from this thread when the reply arrives; reports sent before then carry
        // an empty ip.
        new Thread(new Runnable() {
            @Override
            public void run() {

                mIP=sendGetCheckip();
                Log.i(TAG,"requestIPThred:"+mIP);
            }
        }).start();
    }
    /**
     * 检测IP
     */
    private static String sendGetCheckip() {
        URL url = null;
        HttpURLConnection conn = null;
        try {
            url = new URL(mCheckIpUrl);
            conn = (HttpURLConnection)url.openConnection();
            Log.i(TAG,"sendGet---1:");
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "User-Agent");
            Log.i(TAG,"sendGet---3:");
            BufferedReader reader =new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer buffer=new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null){
                buffer.append(line);
            }
            reader.close();
            conn.disconnect();
            Log.i(TAG,"获取ip:"+buffer.toString());
            System.out.println(buffer.toString());
            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            if (conn != null) conn.disconnect();
        }
        return "0.0.0.0";
    }

}
