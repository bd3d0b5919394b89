/*
 * Runs a ringtone search page. A typed keyword goes to a search request, and the answer either
 * fills a one-column result list or, when it is empty or fails, shows a tip above a two-column
 * grid of at most six recommended themes. Tapping a result checks write permission. With it,
 * applyRing reuses the file stored for that ring id or downloads one, sets it as the ringtone,
 * then shows a video ad in trial mode or a dialog otherwise. Without it, a permission screen
 * opens, and its result reopens a confirm dialog for the ring kept in currentRingBean.
 */
package com.obraren.callshow.fragment.trial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.obraren.callshow.activity.ThemeDetailsActivity
import com.obraren.callshow.adapter.ThemeListAdapter
import com.obraren.callshow.adapter.TrialSearchRingAdapter
import com.obraren.callshow.base.bean.ThemeData
import com.obraren.callshow.bean.ThemeListData
import com.obraren.callshow.bean.VideoActivityData
import com.obraren.callshow.dialog.PermissionStrongDialog
import com.obraren.callshow.dialog.TrialCommonDialog
import com.obraren.callshow.ring.bean.SearchRingList
import com.obraren.callshow.util.RequestUtil
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import java.io.File

import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.editText
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.textView
import org.jetbrains.anko.uiThread
import org.jetbrains.anko.verticalLayout

import unnamed.AdListener
import unnamed.AdWorker
import unnamed.AppConfig
import unnamed.AppInfoHelper
import unnamed.CallActions
import unnamed.DialogManager
import unnamed.EventTracker
import unnamed.ImageLoaderSingleton
import unnamed.DataHolder
import unnamed.PermissionChecker
import unnamed.RingPlayer
import unnamed.SharedPrefs
import unnamed.ThemeDataLoader
import unnamed.ThemeRepository
import unnamed.ToastUtil
import unnamed.TrackHelper
import unnamed.TrialModeHelper
import unnamed.VideoAdHelper

/**
 * Serves as the item-click listener of the theme grid adapter, so onItemClick handles theme taps;
 * ring rows get their own listener in updateRingList.
 */
class TrialSearchRingFrg : Fragment(), BaseQuickAdapter.OnItemClickListener {
    private lateinit var searchText: EditText
    private lateinit var searchBtn: TextView
    private lateinit var ringListView: RecyclerView
    private lateinit var tvRingTip: TextView
    private lateinit var callShowListView: RecyclerView
    private lateinit var callShowLayout: LinearLayout
    private lateinit var inputMethodManager: InputMethodManager
    private var adapter: TrialSearchRingAdapter? = null
    private var isAdReady = false
    private var lastKeyword: String = ""
    /**
     * Set by onRingItemClick and showRingPermissionDialog; onActivityResult relies on an earlier
     * ring tap having set it.
     */
    private lateinit var currentRingBean: SearchRingList.DataBean.ListBean
    /**
     * Created on a background thread in getAdData; the load callback reads it, so it exists only
     * once getAdData has run.
     */
    lateinit var adWorker: AdWorker
    private lateinit var adContainer: ConstraintLayout
    private lateinit var tvAdText: TextView
    private lateinit var ivAdTag: ImageView
    private lateinit var ivAdImage: ImageView
    private lateinit var ivAdClose: ImageView
    /**
     * Shares PermissionStrongDialog's request code, so the result of the screen that dialog opens
     * arrives in onActivityResult here.
     */
    private val REQUEST_CODE_RING_SETTING = PermissionStrongDialog.REQUEST_CODE
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the permission screen, whatever resultCode, reopens the confirm dialog
        // instead of checking the permission state directly.
        if (requestCode == REQUEST_CODE_RING_SETTING) {
            showRingPermissionDialog(currentRingBean)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the whole view tree in code with Anko; the lateinit view fields are assigned
        // here, so they are usable only after onCreateView.
        return UI {
            verticalLayout {
                linearLayout {
                    searchText = editText()
                    searchBtn = textView("搜索") {
                        setOnClickListener { search() }
                    }
                }
                // Hidden until setTipVisible(true).
                tvRingTip = textView("未搜索到相关铃声") {
                    visibility = View.GONE
                }
                // Stays hidden until updateRingList has rows to show.
                ringListView = ankoView({ RecyclerView(it) }, 0) {
                    layoutManager = LinearLayoutManager(context)
                    visibility = View.GONE
                }
                // Holds the recommendation grid and is shown and hidden together with the tip.
                callShowLayout = verticalLayout {
                    visibility = View.GONE
                    callShowListView = ankoView({ RecyclerView(it) }, 0) {
                        layoutManager = GridLayoutManager(context, 2)
                    }
                }
                // Hidden until showAdView receives an ad; the close button only hides it again.
                adContainer = ankoView({ ConstraintLayout(it) }, 0) {
                    visibility = View.GONE
                    ivAdImage = imageView()
                    tvAdText = textView()
                    ivAdTag = imageView()
                    ivAdClose = imageView {
                        setOnClickListener {
                            adContainer.visibility = View.GONE
                        }
                    }
                }
            }
        }.view
    }


    /**
     * Stores the keyword for the tracking calls before searchRing runs, so an empty input still
     * overwrites it even though no request is sent.
     */
    fun search() {
        val keyWord = searchText.text.toString()
        // inputMethodManager is assigned in onViewCreated only when a context exists.
        inputMethodManager.hideSoftInputFromWindow(searchText.windowToken, 0)
        keyword = keyWord
        searchRing(keyWord)
    }

    override fun onDestroy() {
        super.onDestroy()
        ringPlayer.release()
    }

    override fun onStop() {
        super.onStop()
        if (ringPlayer.isPlaying) {
            ringPlayer.stop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化 InputMethodManager
        context?.let {
            inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        initRingPlayer()
    }

    /**
     * Handles taps in the recommendation grid by opening the theme details screen with the main
     * tab classify id, a source label and the tapped position.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        ThemeDetailsActivity.start(
            this,
            VideoActivityData(
                AppConfig.getMainTabClassifyId(),
                "铃声搜索-来电秀推荐"
            ),
            position
        )
    }


    /**
     * Runs as the loader callback. The doAsync block hands straight to the UI thread, where the
     * loader's themes are cut to at most six, the loaded flag is set so later visibility changes
     * skip reloading, and a fresh adapter is attached to the grid.
     */
    private fun initCallShowView(data: DataHolder<ThemeListData>) {
        doAsync {
            uiThread {
                // For 10 themes this takes subList(0, 6); for 4 themes it takes subList(0, 4).
                themeList = themeDataLoader.getThemes(true).let { it.subList(0, minOf(it.size, 6)) }
                isCallShowLoaded = true
                themeListAdapter = ThemeListAdapter(themeList)
                callShowListView.adapter = themeListAdapter
                // 注册点击回调
                themeListAdapter?.setOnItemClickListener(this@TrialSearchRingFrg)
            }
        }
    }

    /**
     * Called by a pager as the page changes visibility: hiding stops playback, showing loads
     * recommendations once and, in trial mode, requests an ad every time.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            if (ringPlayer.isPlaying) {
                ringPlayer.stop() // 切换走时停止播放
            }
        } else {
            // The flag turns true only when themes arrive, so showing the page again before then
            // calls initCallShowData again.
            if (!isCallShowLoaded) {
                initCallShowData() // 显示时才加载
            }
            // Each visible event in trial mode builds a new AdWorker in getAdData.
            if (TrialModeHelper.isTrialMode()) {
                // 试用模式下才请求广告
                getAdData()
            }
        }
    }


    /**
     * A null ad leaves the container as it is. Otherwise it fills text, tag and the first image
     * URL (null when the list is empty), hands the container to registerView for both arguments,
     * and reports an exposure.
     */
    private fun showAdView(ad: NativeAd<*>?) {
        if (ad != null) {
            adContainer.visibility = View.VISIBLE
            tvAdText.text = ad.description
            ivAdTag.setImageResource(ad.adTag)

            ImageLoaderSingleton.getInstance().imageLoader.load(
                ivAdImage,
                ad.imageUrlList.firstOrNull(),
                requireContext()
            )


            ad.registerView(adContainer, adContainer)
            // 上报曝光
            trackSearchExposure()
        }
    }

    private fun resetAdContainer() {
        adContainer.removeAllViews()
        adContainer.visibility = View.VISIBLE
        adWorker.showAd(activity)
    }

    /**
     * Guards initCallShowData; set true in initCallShowView or through setThemeLoaded.
     */
    private var isCallShowLoaded = false


    /**
     * On a background thread, fetches the loader for the main tab classify id, registers a
     * callback keyed by this class's simple name that feeds initCallShowView, and starts a
     * refresh.
     */
    private fun initCallShowData() {
        // 加载来电秀数据
        doAsync {
            themeDataLoader = ThemeDataLoader.getLoader(AppConfig.getMainTabClassifyId())
            themeDataLoader.setClassifyId(AppConfig.getMainTabClassifyId())
            // The loader restarts from its first page for the main tab classify id.
            themeDataLoader.addCallback(this.javaClass.simpleName) { data ->
                initCallShowView(data)
            }
            themeDataLoader.refresh()
        }
    }

    /**
     * The search always asks for this first page of PAGE_SIZE rows; no later page is requested.
     */
    private val PAGE_START = 1
    private val PAGE_SIZE = 20
    private var selectedPosition = -1
    /**
     * Backing list for the ring adapter; row clicks index into it, so updateRingList refills it in
     * place instead of reassigning it.
     */
    val ringList: MutableList<SearchRingList.DataBean.ListBean> = mutableListOf()
    private lateinit var themeDataLoader: ThemeDataLoader

    /**
     * Lives as long as the fragment: initialised in onViewCreated, stopped in onStop and when
     * hidden, released in onDestroy.
     */
    private val ringPlayer = RingPlayer()
    var playingPosition = -1

    var themeList: List<ThemeData> = mutableListOf()
    var themeListAdapter: ThemeListAdapter? = null

    private fun initRingPlayer() {
        ringPlayer.init(true)
    }

    /**
     * Final step after a ringtone is set: trial mode plays a video ad, otherwise a common dialog
     * is shown.
     */
    private fun afterRingSet() {
        if (TrialModeHelper.isTrialMode()) {
            showVideoAd("2106")
        } else {
            TrialCommonDialog(requireActivity(), "2107", "顺心来电秀假页面").showDialog()
        }
    }

    /**
     * The worker is built on a background thread; onAdLoaded posts showAdView to the UI thread
     * with whatever native data the worker holds then.
     */
    private fun getAdData() {
        doAsync {
            adWorker = AdWorker(requireActivity(), SceneAdRequest("748"), null, object : AdListener() {
                override fun onAdLoaded() {
                    uiThread { showAdView(adWorker.nativeAdData) }
                }
            })
            adWorker.loadPrimary()
        }
    }

    private var pageName = ""
    /**
     * Set by search and sent with every click and exposure event, so they report the last searched
     * keyword.
     */
    private var keyword = ""
    private var eventCode = 14

    private fun trackSearchExposure() {
        EventTracker.trackExposure(
            pageName, 2, 0, keyword, eventCode, ""
        )
    }

    private fun trackSearchClick() {
        EventTracker.trackClick(
            pageName, 2, 0, keyword, eventCode, ""
        )
    }

    private fun trackSearchResult(isResultNotEmpty: Boolean) {
        EventTracker.trackSearchResult(
            3,
            pageName,
            null,
            keyword,
            if (isResultNotEmpty) 1 else 0
        )
    }

    // 提示显示控制
    private fun setTipVisible(isEmpty: Boolean) {
        // An empty result shows the tip and the recommendations and hides older results; a
        // non-empty one hides the tip and recommendations, and updateRingList then shows the list.
        tvRingTip.visibility = if (isEmpty) View.VISIBLE else View.GONE
        callShowLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
        // An earlier search's results are hidden with them.
        if (isEmpty) ringListView.visibility = View.GONE
    }

    /**
     * Keeps the ring so the permission flow can resume it; without write permission the strong
     * dialog opens and its result returns to onActivityResult.
     */
    private fun onRingItemClick(item: SearchRingList.DataBean.ListBean) {
        currentRingBean = item
        val granted = PermissionChecker.hasWritePermission(activity)
        if (!granted) {
            PermissionStrongDialog.show(this, PermissionStrongDialog.TYPE_RING)
        } else {
            applyRing(currentRingBean)
            EventTracker.trackRingSetting(
                "搜索铃声",
                39,
                "默认来电铃声"
            )
        }
    }

    /**
     * 下载铃声并设置为来电铃声
     */
    private fun downloadAndSetRing(
        url: String,
        id: String,
        title: String,
        isCall: Boolean,
        item: SearchRingList.DataBean.ListBean
    ) {
        // With a file already recorded for this id, sets it directly. Otherwise it downloads into
        // the ring directory, records the path under the id, and sets it only if the page is still
        // attached. With isCall false the file is only fetched or reused; applyRing always passes
        // true.
        if (isLocalRingExists(id)) {
            if (isCall) {
                // Reads the path that an earlier download stored under this id with putString.
                val localRingPath = SharedPrefs.getPath(id)
                if (CallActions.setRingtone(requireContext(), localRingPath)) {
                    afterRingSet()
                } else {
                    ToastUtil.show("设置失败，请重试")
                    EventTracker.trackRingSetResult("搜索铃声", item.title, false)
                }
            }
        } else {
            //下载到固定路径下
            val ringDir = ThemeRepository.getRingDir()
            // With ring directory "/r" and app tag "t", a title "song" gives "/r/t-song.aac".
            val localRingPath = ringDir + File.separator +
                    AppInfoHelper.getAppTag(requireContext(), requireContext().packageName) +
                    "-" + title + ".aac"
            // The title comes from the search answer; a title such as "../../x" resolves outside
            // the ring directory and is refused before any download.
            if (!isInsideDir(ringDir, localRingPath)) {
                ToastUtil.show("设置失败，请重试")
                EventTracker.trackRingSetResult("搜索铃声", item.title, false)
                return
            }
            RequestUtil.download(
                url, localRingPath
            ) { file ->
                val filePath = file?.absolutePath ?: ""
                // A null file is stored as an empty path, which isLocalRingExists rejects, so a
                // later tap downloads again.
                SharedPrefs.putString(id, filePath)
                // A page that has left its activity by now sets nothing and shows nothing.
                if (isCall && isAdded) {
                    if (CallActions.setRingtone(requireContext(), filePath)) {
                        afterRingSet()
                    } else {
                        ToastUtil.show("设置失败，请重试")
                        EventTracker.trackRingSetResult("搜索铃声", item.title, false)
                    }
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and links before comparing; the trailing separator keeps "/r"
     * from accepting "/r2/a.aac", while "/r/a.aac" passes.
     */
    private fun isInsideDir(dir: String, path: String): Boolean {
        val basePath = File(dir).canonicalFile.path
        val targetPath = File(path).canonicalFile.path
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return targetPath.startsWith(prefix)
    }

    /**
     * A null or empty id is false; otherwise the stored path must be non-empty and name an
     * existing regular file.
     */
    private fun isLocalRingExists(id: String?): Boolean {
        if (!id.isNullOrEmpty()) {
            val localRingPath = SharedPrefs.getPath(id)
            return !TextUtils.isEmpty(localRingPath) && File(localRingPath).let {
                it.isFile && it.exists()
            }
        }
        return false
    }

    private fun applyRing(item: SearchRingList.DataBean.ListBean) {
        // Always sets the ring as the call ringtone, then records the setting event.
        downloadAndSetRing(item.audiourl, item.id, item.title, true, item)
        EventTracker.trackRingSetting(
            "搜索铃声",
            39,
            "默认来电铃声"
        )
    }

    /**
     * An empty keyword returns without touching the tip or list. Otherwise it asks for page
     * PAGE_START of PAGE_SIZE rings and updates the page from the answer.
     */
    private fun searchRing(keyWord: String) {
        if (TextUtils.isEmpty(keyWord)) return

        RequestUtil.request(
            "/callshow-account/api/ring/search",
            SearchRingList::class.java,
            { par ->
                par["keyWord"] = keyWord
                par["page"] = PAGE_START
                par["size"] = PAGE_SIZE
            },
            { data: DataHolder<SearchRingList> ->
                // The answer may come after the page has left its activity.
                if (!isAdded) return@request
                // Null when the holder has no value or its inner data is null; that case shows a
                // network error toast and the tip.
                val response = data.map { it.data }.orElse(null)
                if (response != null) {
                    // A null or empty list counts as no result.
                    if (response.list.isNullOrEmpty()) {
                        setTipVisible(true)
                    } else {
                        setTipVisible(false)
                        // 更新铃声列表
                        updateRingList(response.list)
                    }
                } else {
                    Toast.makeText(requireActivity(), "网络请求错误", Toast.LENGTH_SHORT).show()
                    setTipVisible(true)
                }
            }
        )
    }

    /**
     * The first call creates the adapter over this.ringList and sets its click listener. Later
     * calls hand the response list itself to setNewData while clicks read this.ringList; after the
     * copy both hold the same items, so positions match.
     */
    private fun updateRingList(ringList: MutableList<SearchRingList.DataBean.ListBean>) {
        this.ringList.clear()
        this.ringList.addAll(ringList)

        adapter?.setNewData(ringList) ?: run {
            adapter = TrialSearchRingAdapter(this.ringList)
            ringListView.adapter = adapter
            adapter?.let { ringAdapter ->
                ringAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    trackSearchClick()
                    // Tracks the click before applying, so the event carries the current keyword.
                    onRingItemClick(this.ringList[position])
                })
            }
        }

        ringListView.visibility = View.VISIBLE
    }

    /**
     * 显示手机铃声权限引导弹窗
     * */
    private fun showRingPermissionDialog(ring: SearchRingList.DataBean.ListBean) {
        // Asks whether the permission is on. Confirming records it as granted through TrackHelper
        // and applies the kept ring; declining only dismisses.
        currentRingBean = ring
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage("是否已开启【${DialogManager.getPermissionName(31)}】权限？")
        builder.setPositiveButton("已经开启") { dialog, _ ->
            //回调已开启则确认
            TrackHelper.setPermission(31, true)
            dialog.dismiss()
            applyRing(currentRingBean)
        }
        builder.setNegativeButton("未开启") { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * awardEcpm defaults to 0; the listener receives this fragment.
     */
    private fun showVideoAd(adCode: String, awardEcpm: Int = 0) {
        VideoAdHelper.getInstance().showVideoAd(
            adCode,
            awardEcpm,
            requireActivity(),
            TrialSearchRingVideoAdListener(this)
        )
    }

    // The search layout, the row listeners and the ad and recommendation steps reach the page
    // through these.
    var searchInput: EditText get() = searchText; set(v) { searchText = v }
    /**
     * Each property reads and writes the lateinit field behind it, so reading one before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    var searchButton: TextView get() = searchBtn; set(v) { searchBtn = v }
    var emptyTip: TextView get() = tvRingTip; set(v) { tvRingTip = v }
    var resultList: RecyclerView get() = ringListView; set(v) { ringListView = v }
    var hotContainer: LinearLayout get() = callShowLayout; set(v) { callShowLayout = v }
    var hotList: RecyclerView get() = callShowListView; set(v) { callShowListView = v }
    var adLayout: ConstraintLayout get() = adContainer; set(v) { adContainer = v }
    var adText: TextView get() = tvAdText; set(v) { tvAdText = v }
    var adImage: ImageView get() = ivAdImage; set(v) { ivAdImage = v }
    var adTag: ImageView get() = ivAdTag; set(v) { ivAdTag = v }
    var adClose: ImageView get() = ivAdClose; set(v) { ivAdClose = v }
    /**
     * The only access to selectedPosition.
     */
    var currentPosition: Int get() = selectedPosition; set(v) { selectedPosition = v }
    val player: RingPlayer get() = ringPlayer
    /**
     * Public overload that goes through applyRing, so it downloads or reuses the file and also
     * records the setting event.
     */
    fun downloadAndSetRing(item: SearchRingList.DataBean.ListBean) = applyRing(item)
    fun trackRingSet(item: SearchRingList.DataBean.ListBean) =
        EventTracker.trackRingSetting("搜索铃声", 39, "默认来电铃声")
    fun onRingSetSuccess() = afterRingSet()
    val bannerContainer: ConstraintLayout get() = adContainer
    val trackPage: String get() = pageName
    /**
     * Same ad position as the SceneAdRequest built in getAdData.
     */
    val adPositionId: String get() = "748"
    fun logEvent(code: String) = EventTracker.trackEvent(pageName, eventCode, code)
    fun onAdClick() = trackSearchClick()
    fun onAdShow() = trackSearchExposure()
    fun setAdLoaded(loaded: Boolean) { isAdReady = loaded }
    /**
     * Follows showAdView, so a null ad changes nothing.
     */
    fun setNativeAdData(ad: NativeAd<*>?) = showAdView(ad)
    /**
     * Throws if read before initCallShowData has assigned the loader.
     */
    val themeHelper: ThemeDataLoader get() = themeDataLoader
    /**
     * Replaces only the field; the grid adapter keeps the list it was built with.
     */
    fun updateThemeList(list: List<ThemeData>) { themeList = list }
    fun setThemeLoaded(loaded: Boolean) { isCallShowLoaded = loaded }
    val recyclerView: RecyclerView get() = callShowListView

    companion object {
        // The native ad's text, picture and tag.
        fun adTextView(frg: TrialSearchRingFrg): View = frg.tvAdText
        fun adImageView(frg: TrialSearchRingFrg): View = frg.ivAdImage
        fun adTagView(frg: TrialSearchRingFrg): View = frg.ivAdTag
    }
}
