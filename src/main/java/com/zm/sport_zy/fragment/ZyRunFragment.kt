/*
 * Shows a run-preparation screen. Once the view is first visible, it binds its text views, wires
 * clicks to router pushes, a time-range popup and three flip cards, and then calls
 * updateWorkStatus. updateWorkStatus reads two JSON lists of TipState from the preferences
 * returned by Kue.kue.getSp(). It clears the item list on the first check of a new date, then
 * shows whether all items are checked and how many air items are checked. It reruns on every back
 * stack change. The chosen range lives in startTime and endTime, which the picker listeners
 * overwrite and the complete button copies into timeText.
 */
package com.zm.sport_zy.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qz.xryd.R
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.common.util.StringUtils
import com.zm.sport_zy.bean.TipState
import configs.getSp
import java.text.SimpleDateFormat
import java.util.Date
import utils.ResUtils

class ZyRunFragment : BaseFragment() {


    /**
     * Built on the first showTimePicker call and reused afterwards; its dismiss listener restores
     * full window opacity.
     */
    var timePopup: PopupWindow? = null

    /**
     * Set in onCreateView; every view lookup in onFragmentFirstVisible goes through it, so those
     * lookups give null while it is null.
     */
    private var rootView: View? = null

    /**
     * Filled in onFragmentFirstVisible; until then they are null, and every use goes through safe
     * calls, so an earlier updateWorkStatus leaves the screen unchanged.
     */
    private var preWorkText: AppCompatTextView? = null
    private var airSportLayout: LinearLayout? = null
    private var airCountText: AppCompatTextView? = null
    private var setTimeText: AppCompatTextView? = null
    private var timeText: AppCompatTextView? = null


    /**
     * Each card's end-of-animation handler compares the current text with one fixed string and
     * swaps to the other string, so any other text is replaced by the compared string on the first
     * flip.
     */
    private var cardOneText: AppCompatTextView? = null
    private var cardTwoText: AppCompatTextView? = null
    private var cardThreeText: AppCompatTextView? = null

    companion object {
        const val TAG = "ZyRunFragment"
        fun newInstance(): ZyRunFragment {
            return ZyRunFragment()
        }
    }

    /**
     * Range kept as "HH : mm" strings; empty means nothing chosen yet, and showTimePicker then
     * fills 14 : 00 and 18 : 00.
     */
    var startTime = ""
    var endTime = ""

    /**
     * 设置窗口透明度
     *
     * @param alpha 窗口透明度,0.0f到1.0f
     */
    private fun setWindowAlpha(alpha: Float) {
        // Reads the window attributes, changes alpha and assigns them back, because assigning the
        // attributes is what makes the window apply the new alpha; with no activity attached both
        // steps do nothing.
        val lp = activity?.window?.attributes
        if (lp != null) {
            lp.alpha = alpha
        }
        activity?.window?.attributes = lp
    }

    /**
     * Compares today's local date as yyyy-MM-dd with the stored one; on a mismatch, including the
     * empty default on a first run, it stores today and returns true. That write means a second
     * call on the same date returns false, so callers get true at most once per date.
     */
    private fun isFirstLaunchToday(): Boolean {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val todayDate: String = simpleDateFormat.format(Date())
        val lastLaunchDate: String? =
            Kue.kue.getSp().getString(ZyAidRecordToolFragment.CURRENT_SUM_TIME_FIRST_KEY, "")
        return if (lastLaunchDate == todayDate) {
            false
        } else {
            // 记录今天的日期
            val editor: SharedPreferences.Editor =
                Kue.kue.getSp().edit()
            // apply updates the in-memory preferences at once and writes to disk later, so the
            // next read already sees today's date.
            editor.putString(ZyAidRecordToolFragment.CURRENT_SUM_TIME_FIRST_KEY, todayDate)
            editor.apply()
            true
        }
    }

    /**
     * 时间选择器pop
     */
    @SuppressLint("NewApi")
    private fun showTimePicker() {
        val popupView = layoutInflater.inflate(ResUtils.getLayoutRes(context, "pop_set_time"), null)

        // Only the first call builds the popup, around the view inflated in that call; it is
        // touchable and allows outside touches.
        if (timePopup == null) {
            timePopup = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                isTouchable = true
            }
            timePopup?.isOutsideTouchable = true
        }
        // Dims the whole window to half opacity while the popup shows; the dismiss listener set
        // below puts it back to 1.
        setWindowAlpha(0.5f)
        // Anchors the popup at the bottom of the window via the rl_container view of this
        // fragment.
        timePopup?.showAtLocation(view?.findViewById<View>(ResUtils.getIdRes(context, "rl_container")), Gravity.BOTTOM, 0, 0)
        val startTimePicker = popupView.findViewById<TimePicker>(ResUtils.getIdRes(context, "time_start"))
        val endTimePicker = popupView.findViewById<TimePicker>(ResUtils.getIdRes(context, "time_end"))

        startTimePicker.setIs24HourView(true)
        endTimePicker.setIs24HourView(true)

        // Defaults apply only while a string is empty. The strings take them on any API level, but
        // the pickers' hour and minute are set only on API 23 (M) or later, where setHour and
        // setMinute exist.
        if (StringUtils.isEmpty(startTime)) {
            startTime = "14 : 00"
            if (SDK_INT >= Build.VERSION_CODES.M) {
                startTimePicker.setHour(14)
                startTimePicker.setMinute(0)
            }
        }
        if (StringUtils.isEmpty(endTime)) {
            endTime= "18 : 00"
            if (SDK_INT >= Build.VERSION_CODES.M) {
                endTimePicker.setHour(18)
                endTimePicker.setMinute(0)
            }
        }
        startTimePicker.setOnTimeChangedListener(object : TimePicker.OnTimeChangedListener {
            override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
                // Zero-pads hour and minute below 10, so 9:05 becomes "09 : 05", the same shape as
                // the defaults.
                startTime = "${if (hourOfDay < 10) "0$hourOfDay" else hourOfDay} : ${if (minute < 10) "0$minute" else minute}"
                LogUtils.debug(TAG, "选中开始时间${startTime}===结束时间${endTime}")
            }
        })
        endTimePicker.setOnTimeChangedListener(object : TimePicker.OnTimeChangedListener {
            override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
                endTime = "${if (hourOfDay < 10) "0$hourOfDay" else hourOfDay} : ${if (minute < 10) "0$minute" else minute}"
                LogUtils.debug(TAG, "选中结束时间${endTime}===开始时间${startTime}")

            }

        })
        val completeBtn: AppCompatTextView? = popupView.findViewById(ResUtils.getIdRes(context, "btn_complete"))
        completeBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                LogUtils.debug(TAG, "完成选中开始时间${startTime}===结束时间${endTime}")
                // Shows, for example, "14 : 00 - 18 : 00". The strings stay in fields, so
                // reopening the picker keeps them rather than resetting to defaults.
                timeText?.text = "$startTime - $endTime"
                timePopup?.dismiss()
            }
        })
        // Replaced on every showTimePicker call, so only one dismiss listener is active on the
        // reused popup.
        timePopup?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                setWindowAlpha(1f)

            }
        })
    }

    /**
     * 更新工作的状态
     */
    private fun updateWorkStatus() {
        //每天重置一次状态
        val isNewDay = isFirstLaunchToday()
        // On the first call of a new date the stored item JSON is set to an empty string, so the
        // check below skips the item list until new state is saved.
        if (isNewDay) {
            val editor: SharedPreferences.Editor =
                Kue.kue.getSp().edit()
            editor.putString(ZyAidRecordToolFragment.WORK_ITEM_STATE_KEY, "")
            editor.apply()
        }

        val workItemStateJson =
            Kue.kue.getSp().getString(ZyAidRecordToolFragment.WORK_ITEM_STATE_KEY, "")
        // An empty string means no saved items, and preWorkText keeps whatever it shows.
        if (!TextUtils.isEmpty(workItemStateJson)) {
            val tipItemStateList: MutableList<TipState>? =
                Gson().fromJson(workItemStateJson, object : TypeToken<List<TipState>>() {}.type)
            tipItemStateList?.let {
                //判断是否全部完成
                var isAllFinished = false
                // An empty list stays not finished. Inside all(), a null value counts as done, so
                // only an explicit false blocks completion: [true, null] is finished, [true,
                // false] is not.
                if (it.size > 0) {
                    isAllFinished = it.all { itemState -> itemState?.checked ?: true }
                }
                LogUtils.debug(ZyAidRecordToolFragment.TAG, "准备工作总共数据条数" + it.size + "==是否全部完成" + isAllFinished)
                // Only the finished case changes the view; no branch here resets the text, color
                // or background.
                if (isAllFinished) {
                    preWorkText?.text = "准备工作已完成"
                    preWorkText?.setTextColor(Color.WHITE)
                    preWorkText?.setBackgroundResource(R.drawable.bg_corner6_origin)
                }
            }
        }


        val workAirStateJson =
            Kue.kue.getSp().getString(ZyAirSportFragment.WORK_AIR_STATE_KEY, "")

        if (!TextUtils.isEmpty(workAirStateJson)) {
            val tipAirStateList: MutableList<TipState>? =
                Gson().fromJson(workAirStateJson, object : TypeToken<List<TipState>>() {}.type)
            // Counts entries whose checked is exactly true; null entries count as not done, unlike
            // the all() check above. For example, [true, null, false] shows 1.
            var finishCount = 0
            tipAirStateList?.let {
                if (it.size > 0) {
                    for (itemState in it) {
                        if (itemState?.checked == true) {
                            finishCount += 1
                        }
                    }
                }
            }
            LogUtils.debug(ZyAidRecordToolFragment.TAG, "目标已达成数据条数" + finishCount + "==" + workAirStateJson)
            airCountText?.text = finishCount.toString()
        } else {
            // With no saved air state the counter shows 0.
            airCountText?.text = "0"
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Runs after the base handling so the status is read again whenever the back stack changes,
     * such as after leaving a page pushed by the click handlers.
     */
    override fun onBackStackChanged() {
        super.onBackStackChanged()
        updateWorkStatus()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(
            com.zm.sport_zy.R.layout.hw_run_fragment,
            container,
            false
        )

        return rootView
    }

    /**
     * View lookups happen here, not in onCreateView, and updateWorkStatus is called last so it
     * writes into views that are already found.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        preWorkText = rootView?.findViewById(R.id.tv_pre_work)
        airSportLayout = rootView?.findViewById(R.id.ll_air_sport)
        airCountText = rootView?.findViewById(R.id.tv_air_count)
        setTimeText = rootView?.findViewById(R.id.tv_set_time)
        timeText = rootView?.findViewById(R.id.tv_time)

        cardOneText = rootView?.findViewById(R.id.tv_card_one)
        cardTwoText = rootView?.findViewById(R.id.tv_card_two)
        cardThreeText = rootView?.findViewById(R.id.tv_card_three)
        preWorkText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Pushes the route through the router of BaseFragment; the route string must match
                // a registered page.
                router.push("/hw_run/zy_xryd_record")
            }

        })
        airSportLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                router.push("/hw_run/zy_xryd_sport_aid")
            }

        })

        setTimeText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showTimePicker()
            }

        })

        cardOneText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Inside view.run, rotation is the clicked view's own rotation property. The
                // animator sweeps rotationY from that value to that value plus 360, one full turn
                // in 800 ms.
                view.run {
                    val animator =
                        ObjectAnimator.ofFloat(
                            view,
                            "rotationY",
                            rotation,
                            rotation + 360
                        ).setDuration(800)
                    animator.start()
                    // The listener is added right after start, but the animation runs over later
                    // frames, so onAnimationEnd still fires and swaps the text once the turn
                    // completes.
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator?) {

                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            if (cardOneText?.text == "挑选合适的装备") {
                                cardOneText?.text = "三层穿衣原则：内层排汗、中间层保暖、外层防"
                            } else {
                                cardOneText?.text = "挑选合适的装备"
                            }
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationRepeat(animation: Animator?) {
                        }
                    })
                }
            }

        })

        // Same flip-and-swap as the first card, with its own pair of texts.
        cardTwoText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                view.run {
                    val animator =
                        ObjectAnimator.ofFloat(
                            view,
                            "rotationY",
                            rotation,
                            rotation + 360
                        ).setDuration(800)
                    animator.start()
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator?) {

                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            if (cardTwoText?.text == "注意身体状态切勿逞强") {
                                cardTwoText?.text =
                                    "室外有天气和环境的不确定性，需根据自己的身体状态调整运动时长"
                            } else {
                                cardTwoText?.text = "注意身体状态切勿逞强"
                            }
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationRepeat(animation: Animator?) {
                        }
                    })
                }
            }

        })

        // Same flip-and-swap as the first card; the longer text is joined from two literals.
        cardThreeText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                view.run {
                    val animator =
                        ObjectAnimator.ofFloat(
                            view,
                            "rotationY",
                            rotation,
                            rotation + 360
                        ).setDuration(800)
                    animator.start()
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator?) {

                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            if (cardThreeText?.text == "运动时间不宜过短但也不能过长") {
                                cardThreeText?.text = "有计划地户外运动，开始之前设置好运动时间，地点，" +
                                        "并注意查询今日天气"
                            } else {
                                cardThreeText?.text = "运动时间不宜过短但也不能过长"
                            }
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationRepeat(animation: Animator?) {
                        }
                    })
                }
            }

        })
        updateWorkStatus()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
