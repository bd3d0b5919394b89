package unnamed;

import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): the statistics of one load session.
 * The request start time begins as the session's creation time.
 */
public class GroupStat {
    private long requestStartTime = System.currentTimeMillis();
    private long loadStartTime;
    private int requestNum;
    private int fillCount;
    private boolean reported;
    private String stratifyType;
    private StatisticsAdBean statisticsBean;

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public int getRequestNum() {
        return requestNum;
    }

    public void setRequestNum(int requestNum) {
        this.requestNum = requestNum;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public String getStratifyType() {
        return stratifyType;
    }

    public void setStratifyType(String stratifyType) {
        this.stratifyType = stratifyType;
    }

    public StatisticsAdBean getStatisticsBean() {
        return statisticsBean;
    }

    public void setStatisticsBean(StatisticsAdBean statisticsBean) {
        this.statisticsBean = statisticsBean;
    }
}
