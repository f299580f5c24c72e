/*
 * Shows six daily check-in items and keeps which ones are done in shared preferences, clearing
 * them once per calendar day. When the fragment first becomes visible, checkFirstTaskToday decides
 * whether a new day has started; if so, the stored JSON is blanked. Then any stored list is loaded
 * into tipStates, and each done item is restyled through markItemChecked. Clicking an unchecked
 * item marks it, restyles it and writes the whole list back as JSON. Button btn_check_inN maps to
 * tipStates index N minus one.
 */
package com.zm.sport_zy.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.sport_zy.bean.TipState
import configs.getSp
import java.text.SimpleDateFormat
import java.util.Date
import utils.ResUtils

/**
 * des：打卡任务页，状态按天重置
 */
@Route(path = "/hw_run/zy_xryd_record")
class ZyAidRecordToolFragment : BaseFragment() {

    /**
     * These are the keys into the shared preferences from Kue.kue.getSp(). One holds the JSON list
     * of item states, and the other holds the date string of the last visit.
     */
    companion object {
        const val TAG = "ZyAidRecordToolFragment"
        const val WORK_ITEM_STATE_KEY = "work_item_state"
        const val CURRENT_SUM_TIME_FIRST_KEY = "current_sum_time_first"
    }

    /**
     * Holds the in-memory state of the six items, where index i belongs to button
     * btn_check_in(i+1). It is empty until onFragmentFirstVisible fills it, and it is replaced
     * wholesale when a stored list is loaded.
     */
    var tipStates: MutableList<TipState> = mutableListOf()

    /**
     * 初始化状态
     */
    private fun resetTipStates() {
        // Clearing first keeps the list at exactly six entries even if it already held some.
        tipStates.clear()
        tipStates.add(0, TipState(false))
        tipStates.add(1, TipState(false))
        tipStates.add(2, TipState(false))
        tipStates.add(3, TipState(false))
        tipStates.add(4, TipState(false))
        tipStates.add(5, TipState(false))
    }

    /**
     * 检查是否当天第一次进入，是则记录当天日期
     */
    private fun checkFirstTaskToday(): Boolean {
        // Formats in the default time zone, so a new day starts at local midnight, and days are
        // compared as exact strings.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val todayDate = simpleDateFormat.format(Date())
        val sp = Kue.kue.getSp()
        // Any stored value other than today's string counts as a new day. The write below means a
        // second call on the same day returns false, so this must run once per visit, before the
        // state is read.
        if (sp.getString(CURRENT_SUM_TIME_FIRST_KEY, "") == todayDate) {
            return false
        } else {
            val editor = Kue.kue.getSp().edit()
            editor.putString(CURRENT_SUM_TIME_FIRST_KEY, todayDate)
            editor.apply()
            return true
        }
    }

    private fun markItemChecked(
        textView: AppCompatTextView?,
        index: Int,
        isSaveData: Boolean = false
    ) {
        // Restyles only when the view is found, but the state flag below is set even when the view
        // is null.
        textView?.setBackgroundResource(
            ResUtils.getBitmapRes(
                context,
                "bg_corner6_origin"
            )
        )
        textView?.setTextColor(Color.WHITE)
        tipStates[index].checked = true
        // Restores pass false because the state already matches storage. Clicks pass true, so the
        // full list is serialized and replaces the previous JSON.
        if (isSaveData) {
            val editor = Kue.kue.getSp().edit()
            val gson = Gson()
            editor.putString(WORK_ITEM_STATE_KEY, gson.toJson(tipStates))
            editor.apply()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            ResUtils.getLayoutRes(context, "hw_aid_record_tool_fragment"),
            container,
            false
        )
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Must run before the state is read below, because it decides whether saved checks from an
        // earlier day are discarded.
        val isFirstTaskToday = checkFirstTaskToday()
        if (isFirstTaskToday) {
            val editor = Kue.kue.getSp().edit()
            // Blanking the stored JSON makes the read below find nothing, so the else branch
            // resets the list again and every item starts unchecked for the day.
            editor.putString(WORK_ITEM_STATE_KEY, "")
            editor.apply()
            resetTipStates()
            LogUtils.debug(TAG, "当天第一次任务")
        } else {
            LogUtils.debug(TAG, "非当天第一次任务")
        }
        val stateJson = Kue.kue.getSp().getString(WORK_ITEM_STATE_KEY, "")
        LogUtils.debug(TAG, "获取总共任务数据" + tipStates.size + "===" + stateJson)
        // An empty or missing value falls to the reset branch. A stored value replaces tipStates
        // with a freshly parsed list.
        if (!TextUtils.isEmpty(stateJson)) {
            val gson = Gson()
            // The index checks below assume the stored list holds at least six entries.
            tipStates = gson.fromJson(stateJson, ToolTipListType().type)
            LogUtils.debug(TAG, "获取本地缓存总共任务数据" + tipStates.size)
            // Restoring leaves isSaveData at its default of false, since nothing differs from what
            // is stored.
            if (tipStates[0].checked) {
                markItemChecked(
                    view?.findViewById(ResUtils.getIdRes(context, "btn_check_in1")),
                    0
                )
            }
            if (tipStates[1].checked) {
                markItemChecked(
                    view?.findViewById(ResUtils.getIdRes(context, "btn_check_in2")),
                    1
                )
            }
            if (tipStates[2].checked) {
                markItemChecked(
                    view?.findViewById(ResUtils.getIdRes(context, "btn_check_in3")),
                    2
                )
            }
            if (tipStates[3].checked) {
                markItemChecked(
                    view?.findViewById(ResUtils.getIdRes(context, "btn_check_in4")),
                    3
                )
            }
            if (tipStates[4].checked) {
                markItemChecked(
                    view?.findViewById(ResUtils.getIdRes(context, "btn_check_in5")),
                    4
                )
            }
            if (tipStates[5].checked) {
                markItemChecked(
                    view?.findViewById(ResUtils.getIdRes(context, "btn_check_in6")),
                    5
                )
            }
        } else {
            resetTipStates()
        }
        // Listeners are attached only after the state is settled, so every click reads an
        // already-filled tipStates.
        view?.findViewById<ImageView>(ResUtils.getIdRes(context, "iv_back"))?.setOnClickListener {
            router.back()
        }
        //类似点击过之后变为完成
        view?.findViewById<AppCompatTextView>(ResUtils.getIdRes(context, "btn_check_in1"))
            ?.setOnClickListener {
                // This guard makes each item one-way for the day: a second click on a done item
                // neither restyles it nor rewrites storage.
                if (!tipStates[0].checked) {
                    markItemChecked(
                        view?.findViewById(ResUtils.getIdRes(context, "btn_check_in1")),
                        0,
                        true
                    )
                }
            }
        //类似点击过之后变为完成
        view?.findViewById<AppCompatTextView>(ResUtils.getIdRes(context, "btn_check_in2"))
            ?.setOnClickListener {
                if (!tipStates[1].checked) {
                    markItemChecked(
                        view?.findViewById(ResUtils.getIdRes(context, "btn_check_in2")),
                        1,
                        true
                    )
                }
            }
        //类似点击过之后变为完成
        view?.findViewById<AppCompatTextView>(ResUtils.getIdRes(context, "btn_check_in3"))
            ?.setOnClickListener {
                if (!tipStates[2].checked) {
                    markItemChecked(
                        view?.findViewById(ResUtils.getIdRes(context, "btn_check_in3")),
                        2,
                        true
                    )
                }
            }
        //类似点击过之后变为完成
        view?.findViewById<AppCompatTextView>(ResUtils.getIdRes(context, "btn_check_in4"))
            ?.setOnClickListener {
                if (!tipStates[3].checked) {
                    markItemChecked(
                        view?.findViewById(ResUtils.getIdRes(context, "btn_check_in4")),
                        3,
                        true
                    )
                }
            }
        //类似点击过之后变为完成
        view?.findViewById<AppCompatTextView>(ResUtils.getIdRes(context, "btn_check_in5"))
            ?.setOnClickListener {
                if (!tipStates[4].checked) {
                    markItemChecked(
                        view?.findViewById(ResUtils.getIdRes(context, "btn_check_in5")),
                        4,
                        true
                    )
                }
            }
        //类似点击过之后变为完成
        view?.findViewById<AppCompatTextView>(ResUtils.getIdRes(context, "btn_check_in6"))
            ?.setOnClickListener {
                if (!tipStates[5].checked) {
                    markItemChecked(
                        view?.findViewById(ResUtils.getIdRes(context, "btn_check_in6")),
                        5,
                        true
                    )
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Captures List<TipState> as a runtime type so Gson's fromJson builds TipState elements rather
     * than generic maps.
     */
    class ToolTipListType : TypeToken<List<TipState>>() {}
}
