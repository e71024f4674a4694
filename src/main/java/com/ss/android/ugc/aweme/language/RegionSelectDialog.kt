/*
 * Dialog that walks the user through picking a country, then optionally a province and a city, all
 * in one RecyclerView whose adapter is swapped at each step. The country list is given up front.
 * Provinces and cities come from one fetched CountryData, which is cached and reused when the user
 * goes back. The user can end early with the empty row, or the dialog ends itself when the fetch
 * fails. The callback receives the choices only when a step finishes, and the dialog then closes.
 * Any pending fetch is disposed on dismiss or cancel.
 */
package com.ss.android.ugc.aweme.language

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.apm.agent.v2.instrumentation.ClickAgent
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.bytedance.ies.uikit.rtl.AutoRTLImageView
import com.ss.android.ugc.aweme.language.CountryApi.CountryApiHolder
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class RegionSelectDialog(
    context: Context,
    private val regions: List<RegionInfo>,
    private var initialRegion: RegionInfo?
) : AlertDialog(context) {

    /**
     * Gets the country plus the province and city; the last two are null when the user stops at
     * the empty row or the province fetch fails.
     */
    var callback: ((country: RegionInfo, state: RegionInfo?, city: RegionInfo?) -> Unit)? = null
    lateinit var backButton: AutoRTLImageView
    lateinit var titleView: DmtTextView
    lateinit var listView: RecyclerView
    lateinit var loadingView: DmtStatusView
    lateinit var clickMask: View

    private val disposables = CompositeDisposable()
    /**
     * Current step: 0 countries, 1 provinces, 2 cities; the back button uses it to return one
     * step.
     */
    private var stage = 0
    /**
     * Data fetched for the current country, cached so that going back from cities does not fetch
     * again.
     */
    private var country: CountryData? = null
    private var selectedProvince: RegionInfo? = null
    private var selectedCity: RegionInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.region_select_dialog)
        backButton = findViewById<AutoRTLImageView>(R.id.back_btn)!!
        titleView = findViewById<DmtTextView>(R.id.title)!!
        listView = findViewById<RecyclerView>(R.id.list)!!
        loadingView = findViewById<DmtStatusView>(R.id.loading_view)!!
        clickMask = findViewById<View>(R.id.click_mask)!!
        listView.layoutManager = LinearLayoutManager(context)
        backButton.setOnClickListener {
            ClickAgent.onClick(it)
            when (stage) {
                0 -> dismiss()
                1 -> showCountries()
                // Going back from cities rebuilds the province list from the cached country
                // instead of fetching.
                2 -> loadProvinces(false)
            }
        }

        // Restores the saved province and city; each is kept only when both its name and its id
        // are present.
        val regionInfoFromSp = LanguageHelper.getRegionInfo()
        val provinceName = regionInfoFromSp?.get("province_name")
        val provinceId = regionInfoFromSp?.get("province_id")
        if (provinceName != null && provinceId != null) {
            selectedProvince = RegionInfo(provinceName, provinceId)
        }
        val cityName = regionInfoFromSp?.get("city_name")
        val cityId = regionInfoFromSp?.get("city_id")
        if (cityName != null && cityId != null) {
            selectedCity = RegionInfo(cityName, cityId)
        }

        loadingView.setBuilder(DmtStatusView.StatusViewBuilder.createDefaultBuilder(context))
        showCountries()
    }

    override fun cancel() {
        disposables.dispose()
        super.cancel()
    }

    override fun dismiss() {
        disposables.dispose()
        super.dismiss()
    }

    private fun showCountries() {
        stage = 0
        titleView.text = context.getString(R.string.language_choose_country)
        val adapter = RegionAdapter()
        adapter.items = regions
        adapter.selected = initialRegion
        // The codes are compared ignoring case. With no initial region the comparison is false, so
        // any pick counts as a change.
        adapter.onItemSelected = { i ->
            if (!initialRegion?.code.equals(i.code, true)) {
                // user changed country, reset state and city
                selectedProvince = null
                // Picking a different country drops the old province and city and forces a fresh
                // fetch; picking the same one, for example "us" after "US", keeps them.
                selectedCity = null
            }
            val altered = !initialRegion?.code.equals(i.code, true)
            initialRegion = i
            loadProvinces(altered)
        }
        listView.adapter = adapter
        listView.layoutManager?.scrollToPosition(adapter.items.indexOf(initialRegion))
        listView.requestFocus()
    }

    private fun loadProvinces(forceUpdate: Boolean) {
        // Nothing can be loaded until a country is chosen.
        val selectedCountry = initialRegion ?: return
        setLoading(true)
        // Fetches when nothing is cached or the country changed; otherwise it re-emits the cached
        // data.
        val countryObservable = if (country == null || forceUpdate) {
            CountryApiHolder.fetchCountry(selectedCountry.code)
        } else {
            Observable.just(country!!)
        }
        // The subscription is added to disposables, so dismiss or cancel stops a fetch that is
        // still pending.
        countryObservable.subscribe(
            Consumer {
                stage = 1
                titleView.text = context.getString(R.string.language_choose_province)
                country = it
                val adapter = RegionAdapter()
                // Row 0 is the empty entry, which finishes with the country alone. Missing names
                // become "" and numeric ids become strings.
                adapter.items = arrayListOf(EmptyRegionData()) +
                        (it.provinceData ?: emptyList()).map { a -> RegionInfo(a.name ?: "", a.geonameId.toString()) }
                adapter.selected = selectedProvince
                adapter.onItemSelected = { i ->
                    if (i is EmptyRegionData) {
                        callback?.invoke(initialRegion!!, null, null)
                        dismiss()
                    } else {
                        // Choosing a different province clears the remembered city so that it
                        // cannot mismatch.
                        if (!i.code.equals(selectedProvince?.code, true)) {
                            selectedCity = null
                        }
                        selectedProvince = i
                        showCities()
                    }
                }
                listView.adapter = adapter
                listView.layoutManager?.scrollToPosition(indexByCode(adapter.items, selectedProvince))
                listView.requestFocus()
                setLoading(false)
            }, Consumer<Throwable> {
                // When the fetch fails, the dialog shows a toast and still reports the country
                // with no province or city before closing.
                DmtToast.makeErrorToast(context, "Choosing city for ${selectedCountry.code} is not supported").show()
                callback?.invoke(initialRegion!!, null, null)
                dismiss()
            }
        ).addTo(disposables)
    }

    /**
     * Showing makes clickMask visible and starts the loading view; hiding removes the mask and
     * resets the view.
     */
    private fun setLoading(show: Boolean) {
        if (show) {
            clickMask.visibility = View.VISIBLE
            loadingView.showLoading()
        } else {
            clickMask.visibility = View.GONE
            loadingView.reset()
        }
    }

    private fun showCities() {
        setLoading(true)
        stage = 2
        titleView.text = context.getString(R.string.language_choose_city)
        val adapter = RegionAdapter()
        // Cities come from the cached province whose geonameId string matches the selected code,
        // for example 123 and "123". With no match, only the empty row is listed.
        adapter.items = arrayListOf(EmptyRegionData()) + (country?.provinceData
            ?.firstOrNull { it.geonameId.toString().equals(selectedProvince?.code, true) }
            ?.cityData?.map { RegionInfo(it.name ?: "", it.geonameId.toString()) } ?: emptyList())
        adapter.selected = selectedCity
        // Choosing the empty row reports a null city; choosing any other row reports it together
        // with the province.
        adapter.onItemSelected = { i ->
            selectedCity = i
            val city = if (selectedProvince != null && selectedCity !is EmptyRegionData)
                selectedCity else null
            callback?.invoke(initialRegion!!, selectedProvince, city)
            dismiss()
        }
        listView.adapter = adapter
        listView.layoutManager?.scrollToPosition(indexByCode(adapter.items, selectedCity))
        listView.requestFocus()
        setLoading(false)
    }

    /** The row of the region with the same code (regions are rebuilt per fetch, so not by identity); -1 if none. */
    private fun indexByCode(items: List<RegionInfo>, region: RegionInfo?): Int =
        region?.let { r -> items.indexOfFirst { it.code.equals(r.code, true) } } ?: -1
}
