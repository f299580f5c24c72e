/*
 * Shows four check-in items whose done state is stored as a JSON list in shared preferences;
 * nothing here clears it, so marks persist across visits and days. onCreateView keeps the inflated
 * root, which onFragmentFirstVisible uses to cache the four text views. It then loads the stored
 * list into tipStates and restyles the done items. Clicking an unchecked item turns it into a
 * finished "完成" label and saves the whole list.
 */
package com.zm.sport_zy.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qz.xryd.R
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.sport_zy.bean.TipState
import configs.getSp
import utils.ResUtils

/**
 * des：打卡任务页
 */
@Route(path = "/hw_run/zy_xryd_sport_aid")
class ZyAirSportFragment : BaseFragment() {

    /**
     * Set in onCreateView and used for every view lookup, so it must be non-null by the time
     * onFragmentFirstVisible runs.
     */
    private var rootView: View? = null
    private var backLayout: LinearLayout? = null
    /**
     * Indexes 0 to 3 belong to dkOneView through dkFourView. The list is empty until
     * onFragmentFirstVisible either loads the stored list or appends four unchecked entries.
     */
    var tipStates: MutableList<TipState> = mutableListOf()
    private var dkOneView: AppCompatTextView? = null
    private var dkTwoView: AppCompatTextView? = null
    private var dkThreeView: AppCompatTextView? = null
    private var dkFourView: AppCompatTextView? = null

    private fun markItemChecked(textView: AppCompatTextView?, index: Int, isSaveData: Boolean = false) {
        textView?.setBackgroundResource(ResUtils.getBitmapRes(context,"bg_corner6_origin"))
        textView?.setTextColor(Color.WHITE)
        // Besides the colours, the label text is replaced, so a checked item shows the finished
        // text instead of its original label.
        textView?.text = "完成"
        tipStates[index].checked = true
        // Only click handlers save, and the whole list is rewritten under WORK_AIR_STATE_KEY.
        if (isSaveData) {
            val editor = Kue.kue.getSp().edit()
            val gson = Gson()
            editor.putString(WORK_AIR_STATE_KEY, gson.toJson(tipStates))
            editor.apply()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.hw_air_sport_fragment, container, false)
        return rootView
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        backLayout = rootView?.findViewById(R.id.ll_back)
        dkOneView = rootView?.findViewById(R.id.tv_dk_one)
        dkTwoView = rootView?.findViewById(R.id.tv_dk_two)
        dkThreeView = rootView?.findViewById(R.id.tv_dk_three)
        dkFourView = rootView?.findViewById(R.id.tv_dk_four)
        val stateJson = Kue.kue.getSp().getString(WORK_AIR_STATE_KEY, "")
        // The stored list must hold at least four entries for the index checks below.
        if (!TextUtils.isEmpty(stateJson)) {
            val gson = Gson()
            tipStates = gson.fromJson<MutableList<TipState>>(stateJson, AirSportTipListType().type)
            if (tipStates.get(0).checked) {
                markItemChecked(dkOneView, 0)
            }
            if (tipStates.get(1).checked) {
                markItemChecked(dkTwoView, 1)
            }
            if (tipStates.get(2).checked) {
                markItemChecked(dkThreeView, 2)
            }
            if (tipStates.get(3).checked) {
                markItemChecked(dkFourView, 3)
            }
        } else {
            // Entries are appended without clearing first, because the field starts empty and is
            // filled only here or by loading.
            tipStates.add(0, TipState(false))
            tipStates.add(1, TipState(false))
            tipStates.add(2, TipState(false))
            tipStates.add(3, TipState(false))
        }
        backLayout?.setOnClickListener {
            router.back()
        }
        dkOneView?.setOnClickListener {
            // This guard makes each mark permanent: once an item is checked, further clicks do
            // nothing.
            if (!tipStates.get(0).checked) {
                markItemChecked(dkOneView, 0, true)
            }
        }
        dkTwoView?.setOnClickListener {
            if (!tipStates.get(1).checked) {
                markItemChecked(dkTwoView, 1, true)
            }
        }
        dkThreeView?.setOnClickListener {
            if (!tipStates.get(2).checked) {
                markItemChecked(dkThreeView, 2, true)
            }
        }
        dkFourView?.setOnClickListener {
            if (!tipStates.get(3).checked) {
                markItemChecked(dkFourView, 3, true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Shared-preferences key for the JSON list of the four item states.
         */
        const val WORK_AIR_STATE_KEY = "work_air_state"

        fun newInstance(): ZyAirSportFragment {
            return ZyAirSportFragment()
        }
    }

    /**
     * Keeps List<TipState> as a runtime type so Gson builds TipState elements.
     */
    class AirSportTipListType : TypeToken<List<TipState>>() {}
}
