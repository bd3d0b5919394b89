/*
 * Runs a ringtone preview page that fetches ring categories, pages through each category's rings,
 * and lets the user set a ring as the phone ringtone. On view creation (and on refresh) the
 * categories are loaded, then ring pages are requested per category and page number, shuffled and
 * appended to ringList. The first entry auto-plays once at least four rings are held, and playing
 * past the middle of the list loads another page. Each played ring's successor is downloaded in
 * the background into a cache folder that later playback prefers over the remote URL. Setting a
 * ringtone passes a write-permission check, a permission screen whose result opens a confirmation
 * dialog, then reuses a saved file or downloads one.
 */
package com.obraren.callshow.fragment.trial

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.PathUtils
import com.obraren.callshow.R
import com.obraren.callshow.base.view.LoadFailView
import com.obraren.callshow.dialog.PermissionStrongDialog
import com.obraren.callshow.dialog.TrialCommonDialog
import com.obraren.callshow.ring.bean.RingClassifyList
import com.obraren.callshow.ring.bean.RingList
import com.obraren.callshow.ring.bean.SearchRingList
import com.obraren.callshow.util.RequestUtil
import java.io.File
import java.util.Collections
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.UI
import unnamed.AdManager
import unnamed.AppInfoUtil
import unnamed.AudioPlayer
import unnamed.CallActions
import unnamed.DialogManager
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.Mapper
import unnamed.DataHolder
import unnamed.PermissionChecker
import unnamed.PermissionUtil
import unnamed.PhoneState
import unnamed.ResultConsumer
import unnamed.RingPlayer
import unnamed.SharedPrefs
import unnamed.ThemeRepository
import unnamed.ToastUtil
import unnamed.TrackHelper

class TrialRingFrg : Fragment() {
    lateinit var loadView: LoadFailView
    lateinit var coverView: ImageView
    lateinit var cdView: ImageView
    lateinit var statusView: ImageView
    lateinit var songNameView: TextView
    lateinit var songAuthorView: TextView
    /**
     * Shared by the lifecycle callbacks, the visibility hint and playRingAt. It is paused when the
     * page stops or is hidden, and released in onDestroy.
     */
    val player = RingPlayer()

    /**
     * Filled by loadClassifyList; classifyIndex picks the category for the next ring request and
     * wraps back to 0 past the end.
     */
    private val classifyList = ArrayList<RingClassifyList.DataBean.ClassifyListBean>()
    private val ringList = ArrayList<RingList.DataBean.ListBean>()
    private var classifyIndex = 0
    /**
     * One-based page within the current category: incremented after a page that has items, reset
     * to 1 when moving on to the next category.
     */
    private var page = 1
    private val pageSize = 20
    private var ringPageHasItems = false

    /**
     * Stays false until playRingAt accepts a ring, so that later page loads do not restart
     * playback at position 0.
     */
    private var songSelected = false
    private var currentPosition = 0

    private var volumeLeft = 1f
    private var volumeRight = 1f
    private var duckVolumeLeft = 1f
    private var duckVolumeRight = 1f

    lateinit var setRingButton: Button
    /**
     * onActivityResult reads this lateinit field, so checkAndSetRing must have assigned it before
     * the permission screen returns; reading it earlier throws.
     */
    private lateinit var currentRingBean: SearchRingList.DataBean.ListBean
    private val permissionRequestCode = PermissionStrongDialog.REQUEST_CODE

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            permissionRequestCode -> {
                // The result code is ignored here; the dialog asks the user whether the permission
                // was actually granted.
                setRingAudioFromPermission(currentRingBean)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout gets this fragment and must set the lateinit views through the add* methods
        // while building, since onViewCreated uses loadView right after.
        return UI(TrialRingFrgLayout(this)).view
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onStop() {
        super.onStop()
        if (player.isPlaying) {
            player.pause()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A retry hides the error view and restarts from the category request, which then chains
        // into the ring request.
        loadView.setOnRefreshListener(object : LoadFailView.OnRefreshListener {
            override fun onRefresh() {
                loadView.hide()
                loadClassifyList()
            }
        })
        setupPlayer()
        loadClassifyList()

    }

    /**
     * This can be called before the fragment is attached, which is why the ring request needs
     * isAdded. Hiding the page always pauses playback, showing it again resumes it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (isAdded) {
                // isAdded keeps a hint arriving before attachment from issuing a request; every
                // later visible hint appends another page to ringList.
                loadRingList()
            }
            if (!player.isPlaying) {
                player.resume()
            }
        } else {
            player.pause()
        }
    }

    /**
     * Runs only when both storage permissions are held, since the file is written under the
     * external downloads folder that localAudioPath later reads.
     */
    private fun preloadNextSong(index: Int) {
        if (PermissionUtil.isGranted(context, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            doAsync {
                // Needs a following item. With 5 rings, index 3 preloads ring 4, while index 4
                // does nothing.
                if (index in 0 until (ringList.size - 1)) {
                    val listBean = ringList[index + 1]
                    if (!TextUtils.isEmpty(listBean.audiourl)) {
                        // The download goes to a timestamp name and is renamed to the URL-derived
                        // name only when complete, so localAudioPath never picks up a half-written
                        // file.
                        RequestUtil.download(listBean.audiourl,
                            cacheFilePath(
                                System.currentTimeMillis().toString()
                            ),
                            object : ResultConsumer<File> {
                                override fun accept(file: File?) {
                                    if (file != null) {
                                        val cacheFile = File(cacheFilePath(listBean.audiourl))
                                        file.renameTo(cacheFile)
                                    }
                                }

                            })
                    }
                }
            }
        }
    }

    private fun loadClassifyList() {
        RequestUtil.request(
            "/callshow-account/api/ring/classify_list", RingClassifyList::class.java, null,
            object : ResultConsumer<DataHolder<RingClassifyList>> {
                override fun accept(response: DataHolder<RingClassifyList>?) {
                    // The reply can arrive after the activity has gone; touching views or
                    // requireActivity then would fail.
                    if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
                        return
                    }
                    // Accepts the reply only when the holder has a value whose data is non-null;
                    // otherwise the error view with its refresh action is shown.
                    if (response != null
                        && !response.isEmpty
                        && !response.mapToBoolean { it.data == null }.orElse(false)
                    ) {
                        val result = response.map { it.data }
                            ?.map(object : Mapper<RingClassifyList.DataBean, Boolean> {
                                override fun apply(source: RingClassifyList.DataBean): Boolean =
                                    classifyList.addAll(source.classifyList)
                            })
                        // Ring loading starts here only while the page is visible; otherwise
                        // setUserVisibleHint starts it when the page is shown.
                        if (result != null && !result.isEmpty && userVisibleHint) {
                            loadRingList()
                        }
                    } else {
                        loadView.showError()
                    }
                }
            })
    }

    private fun setupPlayer() {
        player.setAutoPlay(true)
        player.setListener(object : AudioPlayer.Listener {
            override fun onPlay() {
                if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
                    return
                }
                // Exceptions from these checks are printed and the callback carries on to update
                // the icon, as if the checks had passed.
                try {
                    if (!userVisibleHint || PhoneState.isSilent() || !CallActions.canPlay(
                            context
                        )
                    ) {
                        return
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (CallActions.isMute(context)) {
                    ToastUtil.show("当前手机为静音状态，请开启音量")
                }
                statusView.setImageResource(R.mipmap.ic_frg_trial_ring_pause)
                val duration = player.duration
                // One full turn per whole second of audio, spread over the exact duration: 3500 ms
                // gives 3 * 360 = 1080 degrees in 3500 ms.
                if (duration > 0) {
                    cdView.animate()
                        .rotationBy((player.duration / 1000).toFloat() * 360)
                        .setInterpolator(LinearInterpolator())
                        .setDuration(duration.toLong())
                }
            }

            override fun onPause() {
                statusView.setImageResource(R.mipmap.ic_frg_trial_ring_play)
                // Cancelling stops the disc mid-turn; the next onPlay starts a new rotation for
                // the whole duration.
                cdView.animate().cancel()
            }

            override fun onComplete() {
            }

            override fun onError() {
            }

            override fun onStop() {
            }
        })
    }

    /**
     * Set before the empty-URL check in playRingAt, so it can name a ring that was selected but
     * never played.
     */
    var playingRing: RingList.DataBean.ListBean? = null

    fun loadRingList() {
        if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        // Wraps an index left past the end, for example after the list was advanced beyond the
        // last category.
        if (classifyIndex >= classifyList.size) {
            classifyIndex = 0
        }

        if (classifyList.isEmpty() || classifyIndex < 0) {
            return
        }

        // The id is read now and captured by the parameter callback, so the request uses this
        // category even if classifyIndex changes before the parameters are built.
        val id = classifyList[classifyIndex].id

        RequestUtil.request(
            "/callshow-account/api/ring/ring_list",
            RingList::class.java,
            object : ResultConsumer<MutableMap<String, Any>> {
                override fun accept(params: MutableMap<String, Any>) {
                    params["classifyId"] = id
                    params["page"] = page
                    params["size"] = pageSize
                }

            },
            object : ResultConsumer<DataHolder<RingList>> {
                override fun accept(response: DataHolder<RingList>?) {
                    if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
                        return
                    }
                    if (response == null
                        || response.isEmpty
                        || response.mapToBoolean { it.data == null }.orElse(false)
                    ) {
                        return
                    }

                    // An empty page means this category is used up: the next request moves to the
                    // following category from page 1, wrapping to the first category after the
                    // last one.
                    ringPageHasItems = response.map { it.data }.mapToBoolean { !it.list.isNullOrEmpty() }.orElse(false)
                    if (!ringPageHasItems) {
                        classifyIndex++
                        if (classifyIndex >= classifyList.size) {
                            classifyIndex = 0
                        }
                        page = 1
                    } else {
                        page++
                    }
                    val list: List<RingList.DataBean.ListBean>? = response.map { it.data }.map { it.list }
                        .orElse(emptyList())
                    // An empty page ends the chain here; the moved-on category and page are only
                    // used by the next call.
                    if (null == list || list.isEmpty()) {
                        return
                    }

                    // Only the new page is shuffled before appending, so rings already in the
                    // list, including the one playing, keep their positions.
                    Collections.shuffle(list)
                    ringList.addAll(list)

                    //数量不足时继续加载
                    if (ringList.size < 4) {
                        loadRingList()
                    } else if (!songSelected) {
                        playRingAt(0)
                    }
                }
            })
    }

    fun showTrialDialog() {
        TrialCommonDialog(requireActivity(), "2104", "示例应用假页面").showDialog()
    }

    @SuppressLint("SetTextI18n")
    private fun playRingAt(position: Int) {
        // Out-of-range positions, including any position on an empty list, are ignored without
        // touching the current playback.
        if (position !in 0 until ringList.size) {
            return
        }
        val listBean = ringList[position]
        playingRing = listBean
        if (TextUtils.isEmpty(listBean.audiourl)) {
            return
        }

        coverView.animate().cancel()

        songNameView.text = listBean.title
        songAuthorView.text = "——" + listBean.singer
        val img = listBean.imgurl
        if (img?.isNotBlank() == true) {
            ImageLoader.load(coverView, listBean.imgurl, requireContext())
        } else {
            coverView.setImageDrawable(null)
        }
        songSelected = true
        currentPosition = position

        player.reset()
        val audiourl = listBean.getAudiourl()

        // A cached preload is used when present and readable; otherwise the remote URL is played
        // directly.
        player.setSource(localAudioPath(audiourl))
        player.setVolume(1f, 1f)

        // Preloads position + 1, so stepping through rings one at a time normally finds the next
        // file already cached.
        preloadNextSong(position)

        // Loads more once past the middle: with 20 rings, position 11 triggers a request and
        // position 10 does not.
        if (position > ringList.size / 2) {
            loadRingList()
        }
    }

    /**
     * Returns the input unchanged when the read permission is missing or no cached file exists.
     */
    private fun localAudioPath(path: String): String {
        var ret = path
        if (PermissionUtil.isGranted(context, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            val cacheFile = File(cacheFilePath(path))
            if (cacheFile.exists()) {
                ret = cacheFile.absolutePath
            }
        }
        return ret
    }

    private fun cacheFilePath(url: String): String {
        var name = url
        val index = url.lastIndexOf("/")
        if (index > 0) {
            name = url.substring(index + 1)
        }
        val path =
            PathUtils.getExternalDownloadsPath() + File.separator + "preloadaudio"
        // The folder is created on every call, so callers never need to create it first.
        File(path).mkdirs()
        return path + File.separator + name
    }

    private fun setRingAudioFromPermission(ringBean: SearchRingList.DataBean.ListBean) {
        currentRingBean = ringBean
        // Positive answer records the event and sets the pending ring; negative only records it
        // and closes the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage("是否已开启【" + DialogManager.getPermissionName(31) + "】权限？")
            .setPositiveButton("已经开启") { dialog: DialogInterface, which: Int ->
                run {
                    TrackHelper.track(31, true)
                    dialog.dismiss()
                    setRingTone(currentRingBean)
                }
            }
            .setNegativeButton("未开启") { dialog: DialogInterface, which: Int ->
                TrackHelper.track(31, false)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Without write permission the permission screen opens, and the flow continues in
     * onActivityResult instead of setting the ring here.
     */
    private fun checkAndSetRing(ringBean: SearchRingList.DataBean.ListBean) {
        currentRingBean = ringBean
        if (!PermissionChecker.hasWritePermission(activity)) {
            PermissionStrongDialog.show(this, PermissionStrongDialog.TYPE_RING)
            return
        }
        setRingTone(currentRingBean)
        EventTracker.track("搜索铃声", 39, "默认来电铃声")
    }

    private fun setRingTone(ringBean: SearchRingList.DataBean.ListBean) {
        //搜索页面铃声
        val ringAudio = ringBean.audiourl
        val ringBeanId = ringBean.id
        val ringBeanTitle = ringBean.title
        setRingAudio(ringAudio, ringBeanId, ringBeanTitle, true, ringBean)
        EventTracker.track("搜索铃声", 39, "默认来电铃声")
    }

    /**
     * Reuses a previously saved file when isDownloaded finds one; otherwise downloads to the theme
     * directory and hands the result to RingFileConsumer.
     */
    private fun setRingAudio(
        audio: String, id: String, title: String,
        needAd: Boolean, ringBeanParameter: SearchRingList.DataBean.ListBean
    ) {
        if (isDownloaded(id)) {
            // With needAd false a saved ring is left untouched; setRingTone always passes true.
            if (!needAd) {
                return
            }
            val ringPath = SharedPrefs.getPath(id)
            // A successful setting shows the trial dialog; a failure shows a retry toast and
            // tracks the failure with the ring title.
            if (CallActions.setRingtone(requireContext(), ringPath)) {
                showTrialDialog()
            } else {
                ToastUtil.show("设置失败，请重试")
                EventTracker.track("搜索铃声", ringBeanParameter.title, false)
            }
            return
        }
        // The file is named app name, dash, sanitised title, ".aac": title "A/B" in an app named X
        // gives "X-A_B.aac".
        RequestUtil.download(
            audio,
            ThemeRepository.getDir() + File.separator
                    + AppInfoUtil.getAppName(requireContext(), requireContext().packageName)
                    + "-" + fileNamePart(title) + ".aac",
            RingFileConsumer(this, id, needAd, ringBeanParameter)
        )
    }

    /**
     * Replaces both slash kinds and the platform separator so a title cannot add directory levels
     * to the download path.
     */
    private fun fileNamePart(name: String): String =
        name.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_')

    /**
     * True only when a path was saved for the id and it points to an existing regular file; an
     * empty id or empty path gives false.
     */
    private fun isDownloaded(id: String?): Boolean {
        var downloaded = false
        if (!TextUtils.isEmpty(id)) {
            val ringPath = SharedPrefs.getPath(id)
            if (!TextUtils.isEmpty(ringPath)) {
                val ringFile = File(ringPath)
                if (ringFile.isFile && ringFile.exists()) {
                    downloaded = true
                }
            }
        }
        return downloaded
    }

    /**
     * The ad loader receives the current activity and a VideoAdCallback bound to this fragment;
     * awardEcpm defaults to 0.
     */
    private fun showVideoAd(source: String, awardEcpm: Int = 0) {
        val adLoader = AdManager.getInstance()
        adLoader.show(source, awardEcpm, activity, VideoAdCallback(this))
    }

    // The layout, the touch listener and the button actions reach the page through these.
    fun addRingCd(view: ImageView) { cdView = view }
    fun addRingCover(view: ImageView) { coverView = view }
    fun addRingStatus(view: ImageView) { statusView = view }
    fun addSongName(view: TextView) { songNameView = view }
    fun addSongAuthor(view: TextView) { songAuthorView = view }
    fun addSetButton(view: Button) { setRingButton = view }
    fun addStatusView(view: LoadFailView) { loadView = view }
    /**
     * Same view as statusView, whose icon onPlay and onPause switch between pause and play.
     */
    val playButton: ImageView get() = statusView
    fun togglePlayback() = TogglePlaybackAction(this).run()
    fun selectRing() = SelectRingAction(this).run()
    fun setRing(ringBean: SearchRingList.DataBean.ListBean) = checkAndSetRing(ringBean)
    fun playRing(position: Int) = playRingAt(position)
    fun showSetRingVideoAd(source: String) = showVideoAd(source)
    var mDownX = 0f
    var mDownY = 0f
    var mMoveX = 0f
    var mMoveY = 0f
    /**
     * Exposes currentPosition for writing, so outside code can move it without calling playRingAt.
     */
    var mCurrentPosition: Int
        get() = currentPosition
        set(value) { currentPosition = value }
    /**
     * Read-only view of the live ringList; it reflects later appends from page loads.
     */
    val mRingList: List<RingList.DataBean.ListBean> get() = ringList
}
