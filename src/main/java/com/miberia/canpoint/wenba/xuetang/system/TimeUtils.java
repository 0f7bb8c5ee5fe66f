/*
 * Lazily created shared helper for formatting and comparing local times and durations as display
 * strings, mostly with the pattern yyyy-MM-dd HH:mm:ss.
 */
package com.miberia.canpoint.wenba.xuetang.system;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    private static TimeUtils timeUtils;

    public static TimeUtils newInstance(){
        if (timeUtils == null) {
            synchronized (TimeUtils.class){
                timeUtils = new TimeUtils();
            }
        }
        return timeUtils;
    }

    /**
     * 计算两者之间差几毫秒
     * @param date
     * @return
     */
    public long timePoor(String date){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        try {
            // Both sides go through the same pattern, so the current time is cut to whole seconds.
            // A date one minute in the past gives 60000, and an unparsable date gives 0.
            Date d1 = df.parse(newTime());
            Date d2 = df.parse(date);
            return d1.getTime() - d2.getTime();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * 将秒转换为日期
     * @param sec
     */
    public String dateToString(int sec){
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        // The cast to long before multiplying keeps large second counts from overflowing int. The
        // zone is fixed to GMT+8 rather than the device zone.
        Date data = new Date((Long)((long)sec*1000));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(tz);
        return sdf.format(data);
    }

    /**
     * 获取当前时间字符串
     */
    public String newTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate =	new Date(System.currentTimeMillis());//获取当前时间
        String str_date = formatter.format(curDate);
        return str_date;
    }

    /**
     * 获取当前时间戳
     */
    public Long newTimeMillis(){
        return System.currentTimeMillis();
    }

    /**
     * 获取到期时间字符串
     * @param t
     * @return
     */
    public String getTimeContent(int t){
        // Minutes are not wrapped into hours: 125 gives 2分5秒 and 3700 gives 61分40秒.
        if (t < 60)return t+"秒";
        else{
            return t/60+"分"+t%60+"秒";
        }
    }

    /**
     * 获取今天的年
     * @return
     */
    public int today_nian(){
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.YEAR);
    }

    /**
     * 获取今天的月
     * @return
     */
    public int today_yue(){
        Calendar a = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
        return a.get(Calendar.MONTH)+1;
    }

    /**
     * 获取今天的日
     * @return
     */
    public int today_ri(){
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.DATE);
    }

    /**
     * 去掉服务器的秒
     * @return
     */
    public String remove_second(String time){
        // Cuts at the last colon, so 12:30:45 becomes 12:30; strings without a colon come back
        // unchanged.
        if (time.contains(":"))
            return time.substring(0, time.lastIndexOf(":"));
        return time;
    }

    /**
     *
     * 将毫秒制度格式转换
     * @param time 总时长
     * @return 转换格式
     */
    public String replace_time(int time) {
        // Input is milliseconds, truncated to whole seconds. For example, 3725000 gives 3725 s,
        // which is hour 1, minute 2, second 5, so 01:02:05. Hours are not wrapped at 24.
        int time_second= time/1000;
        int hour; //小时
        int minute ; //分钟
        int second ; //秒
        StringBuffer sb = new StringBuffer();
        hour = time_second / 3600;
        minute  = (time_second - hour*3600)/60;
        second = (time_second - hour*3600 - minute*60);
        String sHour = hour < 10 ? "0" + hour : "" + hour, sMinute = minute < 10 ? "0" + minute : "" + minute, sSecond = second < 10 ? "0" + second : "" + second;
        sb.append(sHour + ":");
        sb.append(sMinute + ":");
        sb.append(sSecond);
        return sb.toString();
    }

    /**
     * 秒数排版
     * @param time
     * @return
     */
    public String cut_content(int time){
        StringBuffer sb = new StringBuffer();
        // Seconds are split into days, hours, minutes and seconds, each padded to two digits. For
        // example, 90061 gives 1 day, 1 hour, 1 minute and 1 second.
        int day = time / (24*3600);
        int hour = time % (24*3600) / 3600;
        int minute = time % 3600 / 60;
        int sec = time % 60;
        sb.append((" "+((day < 10) ? ("0"+ day) : (day+""))+"  天"));
        sb.append("  "+((hour < 10) ? ("0"+ hour) : (hour+""))+"  时");
        sb.append("  "+((minute < 10) ? ("0"+ minute) : (minute+""))+"  分");
        sb.append("  "+((sec < 10) ? ("0"+ sec) : (sec+""))+"  秒");
        return sb.toString();
    }
}
