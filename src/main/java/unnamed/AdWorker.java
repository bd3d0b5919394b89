/*
 * Runs one ad placement through a full load and show cycle. A public load method sets a mode flag
 * and calls loadAd, which reads the locally stored position config and, on primary loads, checks
 * the virtual-position registry, the isLoading guard and the two loader pools. Otherwise it asks
 * AdRequester for config, and ConfigCallback later either attaches a pooled or shared loader or
 * builds a chain of AdChainNode through ChainBuilder. It then starts the chain head and schedules
 * finishLoading after the whole chain's timeout. State shared across these steps is chainHead,
 * poolKey, stateFlags, isLoading and the per-session GroupStat map. Every callback goes through
 * the AdListenerProxy made in setListener, which also clears isLoading and sets keepAlive.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一个广告位的加载工作者：拉取广告位配置，构建广告串，加载并展示广告
 * <p>
 * 加载时序
 * 1.获取广告位配置（本地缓存或远程拉取）
 * 2.尝试从广告池中获取已加载的广告源
 * 3.根据配置构建广告串
 * 4.启动广告串的加载
 */
public class AdWorker {

    /**
     * Tag for most log calls in this class; onConfigFailed and updateAdPath log with a null tag
     * instead.
     */
    public static final String LOG_TAG = "xmscenesdk";


    // 监听代理，回调同时转发给 adListeners
    public AdListenerProxy listenerProxy;

    /**
     * Extra listeners handed to each proxy built by setListener; a copy-on-write list can be
     * appended to while it is being iterated without a ConcurrentModificationException.
     */
    public List<IAdListener> adListeners = new CopyOnWriteArrayList<>();

    /**
     * Set only inside destroy, on the main thread; loadAd, both ConfigCallback methods and the
     * posted showAd runnable read it and stop once it is true.
     */
    public final AtomicBoolean isDestroyed = new AtomicBoolean();
    // 从广告池取广告源时使用的key
    public String poolKey;
    /**
     * Non-null only when StratifyConfig treats the requested id as stratified; it is then passed
     * to AdRequester along with the mapped physical id.
     */
    public final String productPosId;
    /**
     * Either the id mapped from productPosId or the request's own id; it names the stratify log
     * tag, keys the local config lookup and fills every statistics bean.
     */
    public final String physicalPosId;
    /**
     * Copied from the position config; when non-empty, getEffectivePosId returns it instead of
     * physicalPosId, so it also becomes the normal pool key.
     */
    public String virtualPosId;
    /**
     * Copied from the config; its decimal string is the key for the high-eCPM pool and the pool
     * key for high-eCPM workers.
     */
    public int adPositionType;

    /**
     * Set at construction and set again just before the chain head starts, so getCreateTime
     * reflects the latest chain start.
     */
    public long createTime;

    /**
     * 广告串的头节点，通过next串联起来
     * 构建广告串或挂载已加载的广告源时赋值
     */
    public AdChainNode chainHead;

    /**
     * Cleared by destroy once the chain is torn down, together with workerParams.
     */
    public Context context;


    /**
     * 复制worker，使用相同的 context、请求和参数
     * @param adWorker 复制源
     * @return 新的AdWorker
     */
    public static AdWorker copyWorker(AdWorker adWorker) {
        // The copy gets fresh state: no flags, chain, pool key or extra listeners. Its proxy wraps
        // a null listener because the three-argument constructor is used.
        return new AdWorker(adWorker.context, adWorker.request, adWorker.workerParams);
    }

    public AdWorkerParams getWorkerParams() {
        return workerParams;
    }

    /**
     * Passed unchanged to ChainBuilder and to every LoadParams; destroy sets it to null.
     */
    public AdWorkerParams workerParams;

    /**
     * Its ad position id decides the stratified and physical ids in the constructor; updateAdPath
     * replaces its path later.
     */
    public SceneAdRequest request;

    /**
     * Filled by loadFromCache; reportGroupStat reads it whenever the cache flag is set, and
     * getCacheEcpm exposes its eCPM.
     */
    public CacheInfo cacheInfo;
    /**
     * 判断当前广告 是否是从缓存中取出，主要用于统计
     */
    public boolean isFromCache;

    /**
     * Pre-fetched config for a high-eCPM load, replayed into ConfigCallback by
     * fillFromHighEcpmConfig instead of a network request.
     */
    public HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfigItem;

    /**
     * 有加载成功或失败回调后置为 true，此后结束加载时不再从 WorkerRegistry 中移除
     */
    public boolean keepAlive;

    /**
     * 记录当前广告 onAdClosed 状态
     */
    public boolean isAdClosed;

    /**
     * 标识当前AdWorker是一个什么样的Worker,如下列表示. 默认无标识
     * <p>
     * {@link #FLAG_PRIMARY}
     * {@link #FLAG_SECONDARY}
     * {@link #FLAG_CACHE}
     * {@link #FLAG_VIRTUAL_HOST}
     * {@link #FLAG_PRELOAD}
     * {@link #FLAG_REFILL}
     * {@link #FLAG_HIGH_ECPM}
     */
    public int stateFlags = 0x00;

    /**
     * Guards only primary loads against re-entry through compareAndSet; resetLoading in the proxy
     * callbacks and finishLoading set it back to false.
     */
    public final AtomicBoolean isLoading;

    /**
     * Loader already filled by another physical position; attachLoader wraps it as this worker's
     * only chain node.
     */
    public AdLoader sharedLoader;



    /**
     * Delegates with null params and a null listener; a proxy is still created.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request) {
        this(context, request, null, null);
    }

    /**
     * Same as the two-argument form but keeps the given worker params.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams workerParams) {
        this(context, request, workerParams, null);
    }

    /**
     * Works out the ids and builds the listener proxy; nothing loads until a load method is
     * called.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams workerParams, IAdListener adListener) {
        this.context = context;
        // Example: for a stratified request id, productPosId holds that id and physicalPosId holds
        // its mapping; for any other id, productPosId is null and physicalPosId is the id itself.
        if (StratifyConfig.getInstance().isStratifyPos(request.getAdPosId())) {
            productPosId = request.getAdPosId();
            physicalPosId = StratifyConfig.getInstance().getPhysicalPosId(productPosId);
        } else {
            productPosId = null;
            physicalPosId = request.getAdPosId();
        }
        this.workerParams = workerParams;
        // The proxy always exists after construction, even for a null listener, so the null checks
        // on listenerProxy later only matter after destroy or external writes.
        setListener(adListener);
        this.request = request;

        createTime = System.currentTimeMillis();
        // The field is static, so it holds the physical id of the most recently constructed
        // worker; the posted failure runnable in onConfigSuccess logs with it.
        stratifyLogTag = "xmscenesdk_StratifyGroup_" + physicalPosId;
        isLoading = new AtomicBoolean(false);
    }


    /**
     * Receives the config result for one load session. The session id ties its statistics to the
     * worker's GroupStat entry, and the worker reference receives every resulting state change.
     */
    public static class ConfigCallback implements ConfigListener {

        public final String sessionId;

        public final AdWorker worker;


        public ConfigCallback(AdWorker adWorker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = adWorker;
        }

        /**
         * Same decision order as loadAd for config that arrives late: registry, high-eCPM pool,
         * normal pool, shared loader, empty strategy, then chain build and start.
         */
        @Override
        public void onConfigSuccess(final PositionConfigBean positionConfigBean) {

            // A destroyed or missing worker ignores the config entirely, and no listener is
            // called.
            if (worker != null && !worker.isDestroyed()) {
                worker.virtualPosId = positionConfigBean.getVAdPosId();
                worker.adPositionType = positionConfigBean.getAdPositionType();
                // Example: a high-eCPM worker whose config has type 5 uses pool key "5", while any
                // other worker uses the virtual id if present, else the physical id.
                if (worker.hasHighEcpmFlag()) {
                    worker.poolKey = String.valueOf(positionConfigBean.getAdPositionType());
                } else {
                    worker.poolKey = worker.getEffectivePosId();
                }
                // Only primary loads consult the registry and the pools; other modes go straight
                // to the shared-loader check or the chain build.
                if (worker.hasPrimaryFlag()) {
                    if (!TextUtils.isEmpty(worker.virtualPosId)) {
                        // A true result from registerVirtualWorker ends this load here, without
                        // any callback to the listener.
                        boolean succeed = WorkerRegistry.getInstance().registerVirtualWorker(worker.virtualPosId, worker);
                        // 已有相同虚拟位的广告在加载，不执行广告加载
                        if (succeed) {
                            LogUtils.logv(LOG_TAG, worker.physicalPosId + " " + worker.virtualPosId + " 该广告有相同虚拟位在加载");
                            return;
                        } else {
                            LogUtils.logv(LOG_TAG, worker.physicalPosId + " " + worker.virtualPosId + " 该广告作为虚拟位宿主在加载");
                        }
                    }

                    // 广告位是否从高价值广告池中获取广告源
                    if (positionConfigBean.isEnableCacheHighEcpmAdPool()) {
                        // Type key for the high-eCPM pool; onMiss is told this same key when
                        // neither pool yields a loader.
                        String typeKey = worker.getAdPositionTypeKey();

                        AdLoader adLoader = null;
                        // 开启缓存，才去广告池中取
                        if (positionConfigBean.isEnableCache()) {
                            // Compares both pools when caching is enabled; pickCachedLoader may
                            // change poolKey to the type key if the high-eCPM loader wins.
                            adLoader = worker.pickCachedLoader(worker.poolKey, typeKey);
                        } else {
                            LogUtils.logi(LOG_TAG, "广告池配置不支持缓存");
                        }


                        // A pooled loader becomes the whole chain, so no statistics beans or chain
                        // timeout are set up on this path.
                        if (adLoader != null) {
                            LogUtils.logi(LOG_TAG, "最终加载的缓存广告位 " + adLoader.getPositionId());
                            // 使用从池子中取出来的已加载广告源attach到广告串中
                            worker.attachCachedLoader(positionConfigBean, adLoader);
                            return;
                        } else {
                            HighEcpmPool highEcpmPool = HighEcpmPool.getInstance();
                            // 高价值广告池中未命中数据
                            highEcpmPool.onMiss(typeKey);
                        }
                    } else {
                        LogUtils.loge(LOG_TAG, "配置不从高价值广告池中获取广告");
                    }


                    if (positionConfigBean.isEnableCache()) {

                        // Second chance from the normal pool alone, keyed by poolKey as set above.
                        AdLoader adLoader = AdPoolManager.getInstance().takeCache(worker.poolKey);
                        if (adLoader != null) {
                            // 使用从池子中取出来的已加载广告源attach到广告串中
                            worker.attachCachedLoader(positionConfigBean, adLoader);
                            return;
                        }
                    }
                }

                // A virtual host with a shared loader skips the chain build; with no shared loader
                // it falls through and builds a normal chain.
                if (worker.hasVirtualHostFlag() && worker.sharedLoader != null) {
                    worker.attachLoader(positionConfigBean, worker.sharedLoader);
                    LogUtils.logv(LOG_TAG, worker.physicalPosId + " " + worker.virtualPosId + " 该广告从其他物理位加载虚拟位中获取广告源");
                    return;
                }

                // 分层组参数
                int bestWaiting = StratifyConfig.getInstance().getStratifyItem(positionConfigBean.getAdPositionType()).bestWaiting;

                GroupStat groupStat = worker.getGroupStat(sessionId);
                long startTime = groupStat.getRequestStartTime();

                // 策略为空
                if (positionConfigBean.isEmpty() && !TextUtils.isEmpty(positionConfigBean.getStgId())) {
                    // The strategy exists but is empty: the config result is reported with code 0,
                    // then the failure goes to the listener on the main thread.
                    StatisticsAdBean statisticsAdBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfigBean);
                    statisticsAdBean.setSessionId(sessionId);
                    statisticsAdBean.setAdPosId(worker.physicalPosId);
                    statisticsAdBean.setStartRequestTime(startTime); // 策略请求开始时间
                    // Strategy type codes used in every bean here: cache loads "2", high-eCPM
                    // loads "3", other loads "0" or "1" depending on the config's isCache.
                    if (worker.hasCacheFlag()) {
                        statisticsAdBean.setStgType("2");
                    } else if (worker.hasHighEcpmFlag()) {
                        statisticsAdBean.setStgType("3");
                    } else {
                        statisticsAdBean.setStgType(positionConfigBean.isCache() ? "0" : "1");
                    }
                    // High-eCPM config was fetched before this worker ran, so its finish time
                    // comes from loadHighEcpm, not from the current clock.
                    if (worker.hasHighEcpmFlag()) {
                        statisticsAdBean.setFinishRequestTime(worker.highEcpmFinishTime); // 策略请求完成时间
                    } else {
                        statisticsAdBean.setFinishRequestTime(System.currentTimeMillis()); // 策略请求完成时间
                    }
                    statisticsAdBean.setConfigResultCode(0);
                    statisticsAdBean.setStratifyBestWaiting(bestWaiting);
                    StatisticsReporter.report(statisticsAdBean);

                    // Posted so that listener failure callbacks always arrive on the main thread,
                    // whichever thread delivered the config.
                    MainThreadRunner.postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            worker.appendDebugLog(positionConfigBean.getAdPosName());

                            if (worker.listenerProxy != null) {

                                worker.listenerProxy.onAdFailed(positionConfigBean.getAdPosName() + " 广告位策略为空");
                            }
                        }
                    });

                    return;
                }

                // 重置分层组请求开始时间
                long requestStartTime = System.currentTimeMillis();
                // From here on the group's request start is this moment, which
                // adRequestStatisticsAdBean also records.
                groupStat.setRequestStartTime(requestStartTime);

                // Kept on the GroupStat instead of reported; reportGroupStat sends it later only
                // when no loader is current.
                StatisticsAdBean adRequestStatisticsAdBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfigBean);
                adRequestStatisticsAdBean.setSessionId(sessionId);
                adRequestStatisticsAdBean.setAdPosId(worker.physicalPosId);
                adRequestStatisticsAdBean.setStartRequestTime(requestStartTime);
                if (worker.hasCacheFlag()) {
                    adRequestStatisticsAdBean.setStgType("2");
                } else if (worker.hasHighEcpmFlag()) {
                    adRequestStatisticsAdBean.setStgType("3");
                } else {
                    adRequestStatisticsAdBean.setStgType(positionConfigBean.isCache() ? "0" : "1");
                }
                adRequestStatisticsAdBean.setStratifyBestWaiting(bestWaiting);

                ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfigBean.getAdConfig();
                // Example: with three config items, the priority recorded is the third item's
                // getPriorityS value.
                if (adConfig != null && adConfig.size() > 0) {
                    adRequestStatisticsAdBean.setPriority(String.valueOf(adConfig.get(adConfig.size() - 1).getPriorityS()));
                }
                groupStat.setStatisticsBean(adRequestStatisticsAdBean);

                // Reported right away as the config-request result, separate from the bean stored
                // on the group stat.
                StatisticsAdBean statisticsAdBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfigBean);
                statisticsAdBean.setSessionId(sessionId);
                statisticsAdBean.setAdPosId(worker.physicalPosId);
                statisticsAdBean.setStartRequestTime(startTime); // 策略请求开始时间
                if (worker.hasCacheFlag()) {
                    statisticsAdBean.setStgType("2");
                } else if (worker.hasHighEcpmFlag()) {
                    statisticsAdBean.setStgType("3");
                } else {
                    statisticsAdBean.setStgType(positionConfigBean.isCache() ? "0" : "1");
                }
                if (worker.hasHighEcpmFlag()) {
                    statisticsAdBean.setFinishRequestTime(worker.highEcpmFinishTime); // 策略请求完成时间
                } else {
                    statisticsAdBean.setFinishRequestTime(System.currentTimeMillis()); // 策略请求完成时间
                }
                statisticsAdBean.setConfigResultCode(0);
                statisticsAdBean.setStratifyBestWaiting(bestWaiting);

                StatisticsReporter.report(statisticsAdBean);

                // appendDebugLog keeps these lines only in debug builds; otherwise they are
                // discarded.
                worker.appendDebugLog("产品位ID：" + worker.productPosId);
                worker.appendDebugLog("物理位ID：" + worker.physicalPosId);
                worker.appendDebugLog("全局物理位ID：" + positionConfigBean.getCpAdPosId());
                worker.appendDebugLog("虚拟广告位ID：" + positionConfigBean.getVAdPosId());
                worker.appendDebugLog("广告位名称：" + positionConfigBean.getAdPosName());
                worker.appendDebugLog("策略ID：" + positionConfigBean.getStgId());

                LogUtils.logd(LOG_TAG, "产品位ID：" + worker.productPosId + "，物理位ID：" + worker.physicalPosId + "广告配置请求成功");
                LogUtils.logd(LOG_TAG, "产品位ID：" + worker.productPosId + "，物理位ID：" + worker.physicalPosId + "广告配置间隔时间:" + positionConfigBean.getIntervalTime() + "秒");
                // getAdConfig may be null here; buildChain then clears chainHead and the failure
                // branch below runs.
                if (positionConfigBean.getAdConfig() != null) {
                    LogUtils.logd(LOG_TAG, "产品位ID：" + worker.productPosId + "，物理位ID：" + worker.physicalPosId + "广告配置数组:" + positionConfigBean.getAdConfig().toString());

                }

                // Replaces chainHead and destroys the previous chain if there was one.
                worker.buildChain(sessionId, positionConfigBean);
                // A null head means the config had no item list, or ChainBuilder returned no node.
                if (worker.chainHead == null) {
                    LogUtils.loge(LOG_TAG, "产品位ID：" + worker.productPosId + "，物理位ID：" + worker.physicalPosId + "，广告配置解析获取loader为空");

                    MainThreadRunner.postOnMainThread(new Runnable() {
                        @Override
                        public void run() {

                            // With chainHead null, reportGroupStat takes its config-bean branch,
                            // so a cache load's session is reported with a fill count of 0.
                            if (worker.hasCacheFlag()) {
                                LogUtils.logi(stratifyLogTag, "未加载广告源无大于缓存广告源ecpm");
                                worker.reportGroupStat(sessionId);
                            }

                            if (worker.listenerProxy != null) {

                                worker.listenerProxy.onAdFailed("产品位ID：" + worker.productPosId + "，物理位ID：" + worker.physicalPosId + "，广告配置解析获取loader为空");
                            }
                        }
                    });

                    // 上报广告异常信息
                    AdErrorReporter.getInstance(worker.context).report(2,
                            worker.physicalPosId,
                            "", "", "广告配置解析获取loader为空");
                    return;
                }

                // createTime is refreshed only when a real chain is about to start; attached pool
                // or shared loaders keep the earlier value.
                worker.createTime = System.currentTimeMillis();
                // 记录分层组模式
                worker.recordStratifyMode(sessionId);

                LogUtils.logd(LOG_TAG, "开始第一个广告分层组加载 物理位ID:" + worker.productPosId);
                // Only the head is started; later nodes are reached through getNext by the chain
                // itself.
                worker.chainHead.start();

                // Example: a three-node chain with a head timeout of 5000 schedules finishLoading
                // after a delay of 15000; a head with a 0 timeout runs it almost at once.
                int chainLength = worker.getChainLength();
                // 整条广告串超时后结束加载状态
                MainThreadRunner.postDelayedOnMainThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Runs whether or not an ad filled; keepAlive decides if the
                                // worker stays registered.
                                worker.finishLoading();
                            }
                        },
                        chainLength * worker.chainHead.getTimeout());
            }

        }

        /**
         * Reports the failed config request, logs it, and fails the listener on the main thread.
         */
        @Override
        public void onConfigFailed(int failCode, final String msg) {


            // Same guard as onConfigSuccess: destroyed workers produce no statistics and no
            // callbacks.
            if (worker == null || worker.isDestroyed()) {
                return;
            }

            GroupStat groupStat = worker.getGroupStat(sessionId);
            long startTime = groupStat.getRequestStartTime();

            // Code -2 is set apart with a boxed error banner; every other code gets one error
            // line.
            if (failCode == -2) {
                // AppKey错误
                LogUtils.loge(null, "===================================================================");
                LogUtils.loge(null, "========         " + worker.physicalPosId + " 错误码: " + failCode + " " + msg + "        =========");
                LogUtils.loge(null, "==                                                               ==");
                LogUtils.loge(null, "===========请检查Mustang Appkey、SecurityKey 是否配置正确============");
                LogUtils.loge(null, "==                                                               ==");
                LogUtils.loge(null, "===================================================================");


            } else {
                LogUtils.loge(null, worker.physicalPosId + " 错误码: " + failCode + " " + msg);
            }

            // Example: a start time of 1000 and a current time of 1350 logs 350.
            long switchTime = System.currentTimeMillis() - startTime;
            LogUtils.logi(null, "请求广告" + worker.physicalPosId + "配置耗时： " + switchTime);

            // A blank bean, since there is no config to seed it; the strategy type falls back to
            // "1" for non-cache, non-high-eCPM workers.
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.setSessionId(sessionId);
            statisticsAdBean.setAdPosId(worker.physicalPosId);
            statisticsAdBean.setStartRequestTime(startTime); // 策略请求开始时间
            if (worker.hasHighEcpmFlag()) {
                statisticsAdBean.setFinishRequestTime(worker.highEcpmFinishTime); // 策略请求完成时间
            } else {
                statisticsAdBean.setFinishRequestTime(System.currentTimeMillis()); // 策略请求完成时间
            }
            if (worker.hasCacheFlag()) {
                statisticsAdBean.setStgType("2");
            } else if (worker.hasHighEcpmFlag()) {
                statisticsAdBean.setStgType("3");
            } else {
                statisticsAdBean.setStgType("1");
            }

            statisticsAdBean.setConfigResultCode(failCode);
            statisticsAdBean.setConfigResultMessage(msg);
            StatisticsReporter.report(statisticsAdBean);

            // 上报广告异常信息
            AdErrorReporter.getInstance(worker.context).report(3,
                    worker.physicalPosId,
                    "", "", msg);

            // The message from the config layer is passed to the listener unchanged.
            MainThreadRunner.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    worker.appendDebugLog(msg);

                    if (worker.listenerProxy != null) {
                        worker.listenerProxy.onAdFailed(msg);
                    }
                }
            });
        }
    }

    /**
     * 该Worker是否已经销毁
     */
    public boolean isDestroyed() {
        return isDestroyed.get();
    }

    /**
     * 获取当前广告源
     */
    public AdSource getAdSource() {

        // Reads only the head's loader, so later chain nodes are never consulted.
        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {

            return adLoader.getSource();
        }

        return null;
    }

    /**
     * Marks the worker destroyed and cuts off the caller's listener, but frees the chain only when
     * that is possible right now (see below).
     */
    public void destroy() {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logd("xmscenesdk_StratifyGroup_", String.valueOf(AdWorker.this) + "执行了destroy");
                // Set first so a ConfigCallback or showAd that runs later sees the worker as
                // destroyed.
                isDestroyed.set(true);

                if (listenerProxy != null) {
                    // Detaches the caller's listener from the proxy, so later loader callbacks no
                    // longer reach it.
                    listenerProxy.setListener(null);
                }

                // A finished chain, or no chain at all, is destroyed at once along with the
                // context and params.
                if (isChainFinished()) {
                    if (chainHead != null) {
                        chainHead.destroy();
                        chainHead = null;
                    }
                    context = null;
                    workerParams = null;
                } else {
                    // While the chain is still running, it is torn down only if the head's loader
                    // reports isHasTransferShow; otherwise it is left running and context is kept.
                    AdLoader currentLoader = getCurrentLoader();
                    if (currentLoader != null) {
                        if (currentLoader.isHasTransferShow()) {
                            if (chainHead != null) {
                                chainHead.destroy();
                                chainHead = null;
                            }

                            context = null;
                            workerParams = null;
                        }
                    }
                }
            }
        }, false);

    }


    /**
     * Fires onAdClosed through the proxy, which sets isAdClosed, then destroys just the head's
     * loader while leaving chainHead in place.
     */
    public void close() {
        if (listenerProxy != null) {

            listenerProxy.onAdClosed();
        }
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            currentLoader.destroy();
        }
    }


    /**
     * A null path is logged and ignored; otherwise the request's path is replaced for loads made
     * after this call.
     */
    public void updateAdPath(SceneAdPath path) {
        if (path == null) {
            LogUtils.logw(null, "updateAdPath: path is null");
            return;
        }
        LogUtils.logi(null, "updateAdPath,entrance : " + path.getEntrance() + ", source : " + path.getSource());
        request.setAdPath(path);
    }

    /**
     * 生成广告串Chain
     *
     * @param positionConfigBean 后台配置的广告位策略
     */
    private void buildChain(String sessionId, PositionConfigBean positionConfigBean) {

        // When the strategy has no adConfig the chain of an earlier load is dropped, so the
        // caller's null check reports the failure.
        if (positionConfigBean.getAdConfig() == null){
            // Destroying before clearing stops the old nodes, not just detaching them.
            if (chainHead != null) {
                chainHead.destroy();
                chainHead = null;
            }
            return;
        }

        // Any earlier chain is destroyed before the new one replaces it; in debug builds a reload
        // before the current ad was shown or closed shows a toast.
        if (chainHead != null) {
            if (SceneAdSdk.isDebug()) {
                AdLoader currentLoader = getCurrentLoader();
                if (currentLoader != null && !currentLoader.isHasTransferShow()
                        && !isAdClosed) {
                    LogUtils.loge("xmscenesdk", "重复调用com.obraren.sceneadsdk.adcore.core.AdWorker.load，须在com.obraren.sceneadsdk.adcore.core.IAdListener.onAdClosed中调用");
                    LogUtils.loge("xmscenesdk", "当前AdWorker未走完一个广告展示周期，重复调用com.obraren.sceneadsdk.adcore.core.AdWorker.load，会导致当前展示的广告源无回调，请调整至com.obraren.sceneadsdk.adcore.core.IAdListener.onAdClosed中调用com.obraren.sceneadsdk.adcore.core.AdWorker.load");
                    ToastUtils.showShort("重复调用AdWorker.load，须在onAdClosed中调用");
                }
            }

            // Cleared because the new chain's ad has not been closed yet.
            isAdClosed = false;
            chainHead.destroy();
        }

        // 加载耗时时间段
        long adLoadTake = System.currentTimeMillis() - loadStartTime;
        // The boolean is true for secondary, cache, refill and high-eCPM loads. Example: loadAd at
        // time 1000 and config at 1300 give an adLoadTake of 300.
        chainHead = ChainBuilder.build(sessionId, hasSecondaryFlag() || hasCacheFlag() || hasRefillFlag() || hasHighEcpmFlag(),
                context, this, physicalPosId, positionConfigBean, listenerProxy, workerParams, request, adLoadTake);
    }

    /**
     * 启动广告加载
     */
    private void loadAd() {

        // Fails synchronously on the caller's thread without touching flags, pools or statistics.
        if (!SceneAdSdk.hasSdkInit()) {

            if (listenerProxy != null) {
                // 未初始化sdk，直接回调失败
                listenerProxy.onAdFailed("pleases init sdk first");
            }
            return;
        }

        // A destroyed worker ignores every load call and does not tell the listener.
        if (isDestroyed()) {
            // 如果已经销毁，则不让再次执行。
            LogUtils.loge(LOG_TAG, "AdWorker 已经执行destroy() 了");

            return;
        }

        // High-eCPM loads skip local config, the registry and the isLoading guard; the pre-fetched
        // config is replayed on a TaskDispatcher thread.
        if (hasHighEcpmFlag()) {


            TaskDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    fillFromHighEcpmConfig();
                }
            });
            return;
        }

        // Read later by buildChain to compute adLoadTake.
        loadStartTime = System.currentTimeMillis();
        // 本地获取该广告位缓存的配置
        PositionConfigBean positionConfigBean = PositionConfigProvider.getPositionConfig(physicalPosId);

        // Each load call gets a fresh session, so its GroupStat and statistics beans are new as
        // well.
        String sessionId = StatisticsReporter.newSessionId();
        // 主加载，可向服务器拉取数据
        if (hasPrimaryFlag()) {

            // A start event is reported only for primary loads, before any guard can return early.
            StatisticsAdBean statisticsCommonAdBean = new StatisticsAdBean();
            statisticsCommonAdBean.setAdPosId(physicalPosId);
            statisticsCommonAdBean.setSessionId(sessionId);
            StatisticsReporter.reportStart(statisticsCommonAdBean);

            // With local config, the virtual registry check happens before the isLoading guard, so
            // a duplicate virtual load is dropped even while idle.
            if (positionConfigBean != null) {
                virtualPosId = positionConfigBean.getVAdPosId();
                adPositionType = positionConfigBean.getAdPositionType();
                poolKey = getEffectivePosId();

                // 如果当前存在虚拟位，并且已有相同虚拟位在加载，就不走加载流程
                if (!TextUtils.isEmpty(virtualPosId)) {
                    // A true result stops this load; the registration is done here and again in
                    // onConfigSuccess for config that arrives late.
                    boolean succeed = WorkerRegistry.getInstance().registerVirtualWorker(virtualPosId, this);
                    if (succeed) {
                        LogUtils.logv(LOG_TAG, physicalPosId + " " + virtualPosId + " 该广告有相同虚拟位在加载");
                        return;
                    } else {
                        LogUtils.logv(LOG_TAG, physicalPosId + " " + virtualPosId + " 该广告作为虚拟位宿主在加载");
                    }
                }
            }

            // 正在填充的时候，不接受重复的请求
            if (!isLoading.compareAndSet(false, true)) {
                // Reached when isLoading was already true; it becomes false again only through the
                // proxy's onAdLoaded or onAdFailed, or through finishLoading.
                LogUtils.loge(LOG_TAG, "当前 AdWorker 正在加载中，拦截load重复加载");
                return;
            }

            // 广告串还没有跑完，并且有广告填充但还没被展示，就不让重复加载，直接走已填充流程
            if (!isChainFinished()) {
                // A filled loader that has not handed off its show is reused: the listener gets
                // onAdLoaded again, and the proxy clears isLoading.
                AdLoader currentLoader = getCurrentLoader();
                if (currentLoader != null && !currentLoader.isHasTransferShow()) {

                    LogUtils.loge(LOG_TAG, "当前 AdWorker 有广告填充但未展示，拦截load重复加载");
                    if (listenerProxy != null) {
                        listenerProxy.onAdLoaded();
                    }
                    return;
                }
            }

            // Without local config the pools are skipped and the request below decides through
            // ConfigCallback.
            if (positionConfigBean != null) {

                virtualPosId = positionConfigBean.getVAdPosId();
                adPositionType = positionConfigBean.getAdPositionType();

                String effectivePosId = getEffectivePosId();

                if (positionConfigBean.isEnableCacheHighEcpmAdPool()) {
                    // When caching is on, both pools are compared; when it is off, only the
                    // high-eCPM pool is tried and poolKey switches to the type key.
                    LogUtils.logi(LOG_TAG, "支持从高价广告池获取广告");
                    // 广告内存池中获取广告源
                    AdLoader adLoader = null;

                    String key = getAdPositionTypeKey();

                    if (positionConfigBean.isEnableCache()) {

                        adLoader = pickCachedLoader(effectivePosId, key);
                    } else {
                        LogUtils.logi(LOG_TAG, "广告池配置不支持缓存");
                        poolKey = key;
                        adLoader = AdPoolManager.getInstance().takeHighEcpm(key);
                    }


                    if (adLoader != null) {
                        // On a hit the pooled loader is the whole chain; the config request that
                        // follows passes no callback, so its result starts no further load.
                        LogUtils.logi(LOG_TAG, "最终加载的缓存广告位 " + adLoader.getPositionId());
                        // 使用从池子中取出来的已加载广告源attach到广告串中
                        attachCachedLoader(positionConfigBean, adLoader);
                        // 继续请求一次广告配置，不带回调
                        AdRequester.getInstance(context).requestConfig(productPosId, physicalPosId, null);
                        return;
                    } else {
                        // A miss is reported once per load, under the same type key used for the
                        // lookup.
                        HighEcpmPool highEcpmPool = HighEcpmPool.getInstance();
                        // 高价值广告池中未命中数据
                        highEcpmPool.onMiss(key);
                    }
                } else {
                    LogUtils.loge(LOG_TAG, "配置不从高价值广告池中获取广告");
                }

                // 开启缓存时，从普通广告池中获取
                if (positionConfigBean.isEnableCache()) {

                    // Normal pool lookups are keyed by the virtual id if present, else the
                    // physical id.
                    poolKey = effectivePosId;
                    AdLoader adLoader = AdPoolManager.getInstance().takeCache(poolKey);
                    if (adLoader != null) {
                        attachCachedLoader(positionConfigBean, adLoader);
                        return;
                    }
                }
            }
        }

        if (hasVirtualHostFlag() && positionConfigBean != null) {
            // Virtual host with local config: the shared loader is attached if present, and the
            // method returns either way, so no config request is made.
            virtualPosId = positionConfigBean.getVAdPosId();
            adPositionType = positionConfigBean.getAdPositionType();
            poolKey = getEffectivePosId();
            // 作为虚拟位宿主时，使用其他物理位已加载好的adloader
            if (sharedLoader != null) {
                attachLoader(positionConfigBean, sharedLoader);
                LogUtils.logv(LOG_TAG, physicalPosId + " " + virtualPosId + " 该广告从其他物理位加载虚拟位中获取广告源");
            }
            return;
        }

        // Every load not settled above ends here: secondary, refill, cache, primary misses, and
        // virtual hosts without local config.
        LogUtils.logv(LOG_TAG, physicalPosId + "广告配置开始请求数据");
        // 设置请求广告串配置的开始时间
        getGroupStat(sessionId).setLoadStartTime(System.currentTimeMillis());

        // 广告串配置请求
        AdRequester.getInstance(context).requestConfig(productPosId, physicalPosId, new ConfigCallback(this, sessionId));
    }

    /**
     * Wraps a loader filled by another position as the single chain node and starts it. The
     * loader's own session id is kept, so its statistics stay in that session.
     */
    private void attachLoader(PositionConfigBean positionConfigBean, AdLoader adLoader) {

        // 广告串的头节点
        LoadParams params = new LoadParams();
        params.setWorker(this);
        params.setPhysicalId(physicalPosId);
        params.setListener(listenerProxy);
        params.setContext(context);
        params.setWorkerParams(workerParams);
        params.setStgId(positionConfigBean.getStgId());
        params.setAdPositionType(positionConfigBean.getAdPositionType());
        params.setSessionId(adLoader.getSessionId());

        // AdLoaderFactory decides the node type from the params and the loader; the previous
        // chainHead is replaced without being destroyed.
        chainHead = AdLoaderFactory.create(params, adLoader);


        appendDebugLog("广告源：" + adLoader.getSource().getSourceType());
        appendDebugLog("策略中的优先级：" + adLoader.getPriorityS());
        appendDebugLog("优先级中的权重：" + adLoader.getWeightL());
        appendDebugLog("是否从缓存获取：false");
        appendDebugLog("广告源ID：" + adLoader.getPositionId());

        chainHead.start();
    }

    /**
     * Like attachLoader, but marks the loader as cached and rewrites its statistics for this
     * position before starting it.
     */
    private void attachCachedLoader(PositionConfigBean positionConfigBean, AdLoader adLoader) {

        LoadParams params = new LoadParams();
        params.setWorker(this);
        params.setPhysicalId(physicalPosId);
        params.setListener(listenerProxy);
        params.setContext(context);
        params.setWorkerParams(workerParams);
        params.setStgId(positionConfigBean.getStgId());
        params.setAdPositionType(positionConfigBean.getAdPositionType());
        params.setSessionId(adLoader.getSessionId());

        // The worker that first filled the loader; its isFromCache flag is set as well as this
        // worker's.
        AdWorker worker = adLoader.getTargetWorker();
        if (worker != null) {
            // 当前为从缓存中取出来的广告源
            worker.isFromCache = true;

            // High-eCPM loaders take this position's module, name and type in their statistics;
            // cache-filled loaders keep theirs.
            if (worker.hasCacheFlag() || worker.hasHighEcpmFlag()) {
                if (worker.hasHighEcpmFlag()) {
                    // 高价值广告源更新为当前广告位的字段
                    adLoader.getStatisticsAdBean().setAdModule(positionConfigBean.getModuleId());
                    adLoader.getStatisticsAdBean().setAdModuleName(positionConfigBean.getModuleName());
                    adLoader.getStatisticsAdBean().setAdPosName(positionConfigBean.getAdPosName());
                    adLoader.getStatisticsAdBean().setAdPositionType(positionConfigBean.getAdPositionType());
                    adLoader.getStatisticsAdBean().setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());

                }
            } else {

                // Loaders filled by primary, secondary, refill or virtual-host workers are
                // reported with strategy type "0" once reused.
                adLoader.getStatisticsAdBean().setStgType("0");
            }
        }


        // 创建串中的第一个节点，并且把adloader设置进节点中
        chainHead = AdLoaderFactory.create(params, adLoader);

        isFromCache = true;

        appendDebugLog("广告源：" + adLoader.getSource().getSourceType());
        appendDebugLog("策略中的优先级：" + adLoader.getPriorityS());
        appendDebugLog("优先级中的权重：" + adLoader.getWeightL());
        appendDebugLog("是否从缓存获取：true");
        appendDebugLog("广告源ID：" + adLoader.getPositionId());

        // Starting a node that already holds a filled loader; the listener callbacks come from
        // that node.
        chainHead.start();

    }

    /**
     * 从广告池中获取可用的广告源
     * <p>
     * 高价广告池有广告源时，与普通缓存池的广告源比较ecpm，取较高者（相等时取缓存池）；
     * 普通缓存池无数据时取高价广告池；高价广告池无广告源时返回null
     */
    private AdLoader pickCachedLoader(String effectivePosId, String key) {

        // Logs that caching is enabled before any pool lookup.
        LogUtils.logi(LOG_TAG, "广告池配置支持缓存");

        // Peeks first, so nothing is removed from either pool until a winner is chosen.
        AdLoader highEcpmAdLoader = AdPoolManager.getInstance().peekHighEcpm(key);
        if (highEcpmAdLoader != null) {
            LogUtils.logi(LOG_TAG, "高价广告池中获取广告 " + highEcpmAdLoader.getPositionId());
            // Looked up under the current poolKey field, while effectivePosId is only written back
            // to poolKey when the cached loader wins.
            AdLoader cachedAdLoader = AdPoolManager.getInstance().peekCache(poolKey);
            if (cachedAdLoader != null) {
                LogUtils.logi(LOG_TAG, "普通广告池中获取广告 " + cachedAdLoader.getPositionId());

                LogUtils.logi(LOG_TAG, "高价广告池中获取广告ECPM " + highEcpmAdLoader.getEcpm());
                LogUtils.logi(LOG_TAG, "普通广告池中获取广告ECPM " + cachedAdLoader.getEcpm());
                // 缓存池中广告源大于等于高价广告源，才取缓存广告源
                if (cachedAdLoader.getEcpm() >= highEcpmAdLoader.getEcpm()) {

                    // Example: cached 12.0 against high 10.0, or a tie at 10.0, takes the cached
                    // loader and records 10.0 as the competing eCPM.
                    AdLoader adLoader = AdPoolManager.getInstance().takeCache(poolKey);
                    adLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(highEcpmAdLoader.getEcpm());
                    LogUtils.logi(LOG_TAG, "缓存池的广告大于等于高价值池 取缓存池");
                    poolKey = effectivePosId;
                    double winEcpm = adLoader.getEcpm();
                    // 在高价广告源上记录胜出的缓存池ecpm，作为统计上报
                    highEcpmAdLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(winEcpm);
                    // 缓存池优质上报
                    StatisticsReporter.reportCacheWin(highEcpmAdLoader.getStatisticsAdBean());

                    return adLoader;
                } else {
                    // 缓存池中广告源小于高价广告源，取高价广告源，同时标注缓存池的ecpm数据
                    AdLoader highAdLoader = AdPoolManager.getInstance().takeHighEcpm(key);
                    // Example: cached 8.0 against high 10.0 takes the high-eCPM loader, records
                    // 8.0 on it, and poolKey becomes the type key.
                    highAdLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(cachedAdLoader.getEcpm());
                    LogUtils.logi(LOG_TAG, "缓存池的广告小于高价值池 取高价值池");
                    poolKey = key;

                    return highAdLoader;
                }
            } else {
                // 缓存池无数据，取高价广告池
                AdLoader adLoader = AdPoolManager.getInstance().takeHighEcpm(key);
                // With the normal pool empty the high-eCPM loader is taken, and poolKey becomes
                // the type key.
                LogUtils.logi(LOG_TAG, "缓存池无数据 取高价值池");
                poolKey = key;
                return adLoader;
            }

        }
        // Only reached when the high-eCPM peek found nothing, so the result is null.
        return highEcpmAdLoader;
    }

    /**
     * Feeds the pre-fetched item straight into a new ConfigCallback, on the dispatcher thread that
     * loadAd posted to.
     */
    private void fillFromHighEcpmConfig() {


        if (highEcpmConfigItem != null) {
            String sessionId = StatisticsReporter.newSessionId();
            // The group's load start is the time the high-eCPM config was requested, not the time
            // of this call.
            getGroupStat(sessionId).setLoadStartTime(highEcpmRequestTime);
            // A failed item is reported with code -1 and its own error message.
            if (highEcpmConfigItem.isSuccess()) {
                ConfigCallback configCallback = new ConfigCallback(this, sessionId);
                configCallback.onConfigSuccess(highEcpmConfigItem);
            } else {
                ConfigCallback configCallback = new ConfigCallback(this, sessionId);
                configCallback.onConfigFailed(-1, highEcpmConfigItem.errorMsg);
            }
        } else {

            // With no item, the listener fails directly and no statistics are reported.
            if (listenerProxy != null) {
                // 给上层抛错
                listenerProxy.onAdFailed("填充高价值广告池配置为空");
            }

        }

    }

    /**
     * @return 当前有效的广告位ID，有虚拟位时取虚拟位ID
     */
    public String getEffectivePosId() {
        // Example: virtual id "v1" gives "v1"; a null or empty virtual id gives the physical id.
        if (TextUtils.isEmpty(virtualPosId)) {
            return physicalPosId;
        }
        return virtualPosId;
    }


    /**
     * Only adds the flag. Every load method calls resetFlags first, so a flag added before a load
     * is cleared by that load.
     */
    public void preload() {
        addFlag(FLAG_PRELOAD);
    }

    /**
     * Primary is the only mode that uses the registry, the isLoading guard and, with local config,
     * the pools.
     */
    public void loadPrimary() {
        resetFlags();
        addFlag(FLAG_PRIMARY);
        loadAd();
    }

    /**
     * Secondary loads go straight to a config request, and ChainBuilder gets true for its second
     * argument.
     */
    public void loadSecondary() {
        resetFlags();
        addFlag(FLAG_SECONDARY);
        loadAd();
    }

    /**
     * Refill follows the same path as secondary; only the flag differs.
     */
    public void loadRefill() {
        resetFlags();
        addFlag(FLAG_REFILL);
        loadAd();
    }

    /**
     * Only flips true to false, so a call while idle changes nothing.
     */
    private void resetLoading() {
        isLoading.compareAndSet(true, false);
    }

    /**
     * 软重置
     */
    private void resetFlags() {
        // Clears every flag, preload included, before a load sets its own mode.
        stateFlags = 0;
    }

    /**
     * Each flag is a separate bit, so hasFlag can test them independently.
     */
    public static final int FLAG_PRIMARY = 0x01;
    public static final int FLAG_SECONDARY = 0x02;
    public static final int FLAG_CACHE = 0x04;

    public static final int FLAG_VIRTUAL_HOST = 0x08;
    public static final int FLAG_PRELOAD = 0x10;
    public static final int FLAG_REFILL = 0x20;


    public static final int FLAG_HIGH_ECPM = 0x40;

    /**
     * 虚拟位宿主
     */
    public void loadAsVirtualHost(AdLoader adLoader) {
        // Flags, shared loader and load are set in this order because loadAd reads both the flag
        // and sharedLoader.
        resetFlags();
        addFlag(FLAG_VIRTUAL_HOST);
        this.sharedLoader = adLoader;
        loadAd();
    }

    private void addFlag(int flag) {
        // Example: flags 0x01 with 0x10 added become 0x11.
        stateFlags |= flag;
    }

    @SuppressWarnings("UnusedDeclaration")
    private void removeFlag(int flag) {
        // Example: flags 0x11 with 0x10 removed become 0x01.
        stateFlags &= ~flag;
    }

    private boolean hasFlag(int flag) {
        // Requires every bit of the argument to be set. Example: flags 0x41 satisfy both
        // hasFlag(0x40) and hasFlag(0x01).
        return (stateFlags & flag) == flag;
    }

    public boolean hasHighEcpmFlag() {
        return hasFlag(FLAG_HIGH_ECPM);
    }

    public boolean hasVirtualHostFlag() {
        return hasFlag(FLAG_VIRTUAL_HOST);
    }


    public boolean hasPreloadFlag() {
        return hasFlag(FLAG_PRELOAD);
    }

    public boolean hasCacheFlag() {
        return hasFlag(FLAG_CACHE);
    }

    public boolean hasRefillFlag() {
        return hasFlag(FLAG_REFILL);
    }

    public boolean hasPrimaryFlag() {
        return hasFlag(FLAG_PRIMARY);
    }

    public boolean hasSecondaryFlag() {
        return hasFlag(FLAG_SECONDARY);
    }

    /**
     * The info is stored before loadAd because reportGroupStat and getCacheEcpm read it during and
     * after the load.
     */
    public void loadFromCache(CacheInfo info) {
        resetFlags();
        addFlag(FLAG_CACHE);
        this.cacheInfo = info;

        loadAd();
    }

    /**
     * Both times are stored before loadAd: the request time becomes the group load start, and the
     * finish time is used in every config bean.
     */
    public void loadHighEcpm(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigBean, long requestTime, long finishTime) {
        resetFlags();
        addFlag(FLAG_HIGH_ECPM);
        this.highEcpmConfigItem = highEcpmPositionConfigBean;
        this.highEcpmRequestTime = requestTime;
        this.highEcpmFinishTime = finishTime;
        loadAd();
    }

    /**
     * @return AdWorker的创建时间，广告串开始加载时会更新
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Called from the chain-timeout runnable; unless a loaded or failed callback set keepAlive,
     * the worker is also removed from WorkerRegistry.
     */
    private void finishLoading() {
        isLoading.compareAndSet(true, false);
        if (!keepAlive) {
            WorkerRegistry.getInstance().remove(this);
        }
    }

    public void addListener(IAdListener adListener) {
        // Added to the list shared with the current proxy, so later callbacks also reach this
        // listener.
        adListeners.add(adListener);
    }

    /**
     * 按 sessionId 记录的分层组统计
     */
    public final HashMap<String, GroupStat> groupStats = new HashMap<>();

    /**
     * 加载开始时间
     */
    public long loadStartTime;

    /**
     * 高价值池配置的请求时间与完成时间
     */
    public long highEcpmRequestTime;
    /**
     * Used instead of the current clock as the config finish time for high-eCPM workers.
     */
    public long highEcpmFinishTime;
    /**
     * 分层组日志 tag，构造时按物理位ID生成
     */
    public static String stratifyLogTag;


    /**
     * 累计分层组请求次数
     */
    public void reportRequestStart(String sessionId) {
        // Increments the session's request counter. Example: 2 becomes 3, and reportGroupStat
        // later reports it as the unit request count.
        GroupStat groupStat = getGroupStat(sessionId);
        int requestNum = groupStat.getRequestNum();
        groupStat.setRequestNum(++requestNum);
    }

    /**
     * 累计广告填充次数
     */
    public void reportFillCount(String sessionId) {
        // Increments the session's fill counter, which reportGroupStat copies onto the loader's
        // bean.
        GroupStat groupStat = getGroupStat(sessionId);
        int fillCount = groupStat.getFillCount();
        groupStat.setFillCount(++fillCount);
    }


    /**
     * 上报分层组统计
     */
    public void reportGroupStat(String sessionId) {
        // Sends one finish event per session at most: from the head loader's bean if there is one,
        // else from the config bean stored by onConfigSuccess.
        GroupStat groupStat = getGroupStat(sessionId);
        boolean reported = groupStat.isReported();
        int fillCount = groupStat.getFillCount();
        int requestNum = groupStat.getRequestNum();
        String stratifyType = groupStat.getStratifyType();
        StatisticsAdBean configStatisticsBean = groupStat.getStatisticsBean();

        // The reported flag makes repeated calls for the same session do nothing.
        if (!reported) {
            AdLoader currentLoader = getCurrentLoader();
            if (currentLoader != null) {
                StatisticsAdBean lastStatisticsAdBean = currentLoader.getStatisticsAdBean();
                // The cache flag assumes cacheInfo is non-null, which loadFromCache guarantees
                // when it is given non-null info.
                if (hasCacheFlag()) {
                    lastStatisticsAdBean.setStgType("2"); // 缓存使用
                    lastStatisticsAdBean.setCachePlacementId(cacheInfo.getPlacementId());
                    lastStatisticsAdBean.setCacheSourceId(cacheInfo.getSourceId());
                    lastStatisticsAdBean.setCachePlacementEcpm(cacheInfo.getEcpm());
                    lastStatisticsAdBean.setCachePlacementPriority(cacheInfo.getPriority());
                    lastStatisticsAdBean.setCurrentPlacementId(currentLoader.getPositionId());
                    lastStatisticsAdBean.setCurrentSourceId(currentLoader.getSource().getSourceType());
                    lastStatisticsAdBean.setCurrentPlacementEcpm(currentLoader.getEcpm());
                    lastStatisticsAdBean.setCurrentPlacementPriority(currentLoader.getStatisticsAdBean().getPriority());
                    // Example: loader cache time 5000 and cached info time 3000 give a cache take
                    // of 2000.
                    lastStatisticsAdBean.setCacheTake(currentLoader.getCacheTime() - cacheInfo.getCacheTime());
                } else if (hasHighEcpmFlag()) {
                    lastStatisticsAdBean.setStgType("3"); // 高价值广告池
                }
                lastStatisticsAdBean.setFillCount(fillCount);
                lastStatisticsAdBean.setUnitRequestNum(requestNum);
                lastStatisticsAdBean.setUnitRequestType(stratifyType);

                long loadStartTime = groupStat.getLoadStartTime();
                // 解析，分层组 耗时
                StatisticsReporter.reportFinish(lastStatisticsAdBean, lastStatisticsAdBean.getFinishRequestTime() - loadStartTime);

                groupStat.setReported(true);  // 已经上报

            } else {
                // If config never succeeded there is no bean, nothing is sent, and the session
                // stays unreported.
                if (configStatisticsBean != null) {
                    if (hasCacheFlag()) {
                        configStatisticsBean.setStgType("2"); // 缓存使用
                    } else if (hasHighEcpmFlag()) {
                        configStatisticsBean.setStgType("3"); // 高价值广告池
                    }
                    configStatisticsBean.setFillCount(0); // 填充次数
                    configStatisticsBean.setUnitRequestNum(requestNum);
                    configStatisticsBean.setUnitRequestType(stratifyType);

                    configStatisticsBean.setFinishRequestTime(System.currentTimeMillis()); // 填充完成时间
                    // No loader means no fill, so the fill count is forced to 0 and the finish
                    // time is the current clock.
                    StatisticsReporter.reportFinish(configStatisticsBean, configStatisticsBean.getAdRequestTake());
                    groupStat.setReported(true);  // 已经上报
                }
            }
        }

    }


    /**
     * 记录分层组模式信息
     */
    private void recordStratifyMode(String sessionId) {
        // Finds the chain's mode by looking at each node's load mode and records a label for it on
        // the session's GroupStat.
        AdChainNode node = chainHead;

        boolean isParallel = false, isStratum = false;
        boolean isHighEcpm = false;
        // Only the head is checked for high-eCPM content, and only if its config item is non-null.
        if (node instanceof HighEcpmChainNode) {
            isHighEcpm = ((HighEcpmChainNode) node).getHighEcpmConfigItem() != null;
        }
        while (node != null) {
            // A load mode under 2 counts as sequential, any other value as parallel; the scan
            // stops once both kinds have been seen.
            if (node.getLoadMode() < 2) {
                if (!isStratum) {
                    isStratum = true;
                }
            } else {
                if (!isParallel) {
                    isParallel = true;
                }
            }
            if (isStratum && isParallel) {
                break;
            }
            node = node.getNext();
        }
        // Four labels: parallel with or without high-eCPM content, and neither with or without it.
        // Example: a high-eCPM head whose nodes all have load mode 0 gets the third label.
        String mode = "";
        if (isParallel) {
            if (isHighEcpm) {
                mode += "混合串并行";
            } else {
                mode += "串并行";
            }
        } else {
            if (isHighEcpm) {
                mode += "并行";
            } else {
                mode += "串行";
            }
        }
        getGroupStat(sessionId).setStratifyType(mode);
    }

    /**
     * 获取分层组模式
     */
    public String getStratifyMode(String sessionId) {
        // Creates an empty GroupStat if the session has none yet.
        return getGroupStat(sessionId).getStratifyType();
    }

    /**
     * 获取分层组请求次数
     */
    public int getRequestNum(String sessionId) {
        // Same lazy creation as getStratifyMode.
        return getGroupStat(sessionId).getRequestNum();
    }

    /**
     * Synchronized because the map is a plain HashMap reached from the main thread, the dispatcher
     * thread and config callbacks; every lookup also inserts an entry if one is missing.
     */
    private synchronized GroupStat getGroupStat(String sessionId) {
        GroupStat groupStat = null;
        if (groupStats.containsKey(sessionId)) {
            groupStat = groupStats.get(sessionId);
        } else {
            groupStat = new GroupStat();
            groupStats.put(sessionId, groupStat);
        }
        return groupStat;
    }

    public int getChainLength() {
        // Counts the nodes by following getNext from the head; an empty chain gives 0.
        AdChainNode node = chainHead;
        int length = 0;
        while (node != null) {
            length++;
            node = node.getNext();
        }

        return length;
    }


    /**
     * 获取广告池key
     */
    public String getPoolKey() {
        return poolKey;
    }

    /**
     * 获取广告串头节点当前的广告源
     */
    public AdLoader getCurrentLoader() {
        // Only the head node counts; a high-eCPM head answers with its high-eCPM loader instead of
        // getLoader.
        AdChainNode head = chainHead;

        if (head != null) {

            if (head instanceof HighEcpmChainNode) {
                return ((HighEcpmChainNode) head).getHighEcpmLoader();
            }

            return head.getLoader();
        }
        return null;
    }


    /**
     * @return 当前广告的AdLoader 是否支持原生渲染
     */
    public boolean canNativeRender() {
        // Calls getCurrentLoader twice, and the null check guards only the first result.
        return getCurrentLoader() != null && getCurrentLoader().isSupportNativeRender();
    }

    /**
     * @return 当前是否有广告Loader
     */
    public boolean hasCurrentLoader() {
        // False whenever chainHead is null, for example before config arrives or after destroy
        // clears the chain.
        return getCurrentLoader() != null;
    }

    /**
     * @return 当前广告源的 NativeADData
     */
    public NativeAd<?> getNativeAdData() {
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {

            // Returns whatever the head loader holds, which may itself be null.
            return currentLoader.getNativeADData();
        }

        return null;
    }

    public AdInfo getAdInfo() {
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {

            // Same head-only lookup as getNativeAdData.
            return currentLoader.getAdInfo();
        }

        return null;
    }

    public IAdListener getListener() {
        // Returns the proxy, not the listener the caller passed in.
        return listenerProxy;
    }

    /**
     * @return 广告位类型的 key
     */
    public String getAdPositionTypeKey() {
        // Before any config arrives adPositionType is 0, so the key is "0".
        return String.valueOf(adPositionType);
    }

    public int getAdPositionType() {
        return adPositionType;
    }


    /**
     * @return 广告串的所有节点是否都已结束
     */
    public boolean isChainFinished() {
        // Finished only if every node reports isFinished; one unfinished node anywhere makes it
        // false.
        AdChainNode node = chainHead;
        if (node == null) {
            // 没有开始也认为结束了
            return true;
        }
        while (node != null) {
            if (!node.isFinished()) {
                // 未结束
                return false;
            }
            node = node.getNext();
        }
        return true;
    }

    public Double getCacheEcpm() {
        // Returns a boxed value so that "no cache info" can be told apart from an eCPM of 0.
        if (cacheInfo == null) {
            return null;
        }
        return cacheInfo.getEcpm();
    }

    /**
     * 追加debug日志
     *
     * @param debugLog 日志内容
     */
    public String appendDebugLog(String debugLog) {
        // In non-debug builds nothing is stored and a fixed placeholder string is returned.
        if (!SceneAdSdk.isDebug()) {
            return "非测试环境不输出";
        }

        if (this.debugLog == null) {
            this.debugLog = new StringBuilder("");
        }
        this.debugLog.append(debugLog);
        this.debugLog.append("\n");
        // Returns the whole log so far, not just the line just added.
        return this.debugLog.toString();
    }

    /**
     * 获取debug日志
     */
    public String getDebugLog() {
        // Creates an empty builder on first call, so the result is never null.
        if (debugLog == null) {
            this.debugLog = new StringBuilder("");
        }
        return debugLog.toString();
    }

    /**
     * Built up only through appendDebugLog in debug builds.
     */
    public StringBuilder debugLog;

    public String getVirtualId() {
        return virtualPosId;
    }

    public boolean isFromCacheFlag() {
        return isFromCache;
    }

    public String getPhysicalId() {
        return physicalPosId;
    }

    /**
     * Replaces the proxy on every call; all of them share adListeners, and ConfigCallback and
     * chains built later use the new proxy.
     */
    public void setListener(IAdListener listener) {
        listenerProxy = new AdListenerProxy(listener, adListeners) {
            @Override
            public void onAdClosed() {
                // 更新广告关闭状态
                isAdClosed = true;
                // isAdClosed is set before listeners run, so a load started from inside onAdClosed
                // skips the debug warning in buildChain.
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String failMsg) {
                // A failure ends the loading state and sets keepAlive, so a later finishLoading
                // leaves the worker registered.
                resetLoading();
                keepAlive = true;
                super.onAdFailed(failMsg);
            }

            @Override
            public void onAdLoaded() {
                // Same bookkeeping as onAdFailed; a replayed onAdLoaded from loadAd goes through
                // here as well.
                resetLoading();
                keepAlive = true;
                super.onAdLoaded();
            }
        };
    }


    public void showAd(Activity activity) {

        // -1 is passed as the position when the caller gives none.
        showAd(activity, -1);
    }

    public void showAd(final Activity activity, final int adPos) {

        // Posted even when called on the main thread, so the destroyed check and the head lookup
        // happen when the runnable runs, not at call time.
        MainThreadRunner.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    // 已销毁，直接返回
                    return;
                }
                if (chainHead != null) {
                    chainHead.show(activity, adPos);
                }
            }
        });
    }
}
