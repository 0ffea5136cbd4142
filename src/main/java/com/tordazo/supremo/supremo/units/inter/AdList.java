package com.tordazo.supremo.supremo.units.inter;

import androidx.annotation.Nullable;

import com.tordazo.supremo.supremo.model.AdGms;
import com.tordazo.supremo.supremo.model.AdUnitModel;
import com.tordazo.supremo.supremo.model.CatchStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * The units of one ad format, with the ads to load and the ads ready to show.
 */
public final class AdList {
    private final List<AdUnitModel> units;
    @Nullable
    private AdGms showing;

    public AdList(List<AdUnitModel> units) {
        this.units = units;
    }

    @Nullable
    public AdUnitModel getByKey(String key) {
        for (AdUnitModel unit : units) {
            if (unit.getKey().equals(key)) return unit;
        }
        return null;
    }

    /** The first loaded ad of the unit key. */
    @Nullable
    public AdGms getForShow(String key) {
        AdUnitModel unit = getByKey(key);
        return unit == null ? null : unit.getForShow();
    }

    /** The ads to preload: those not loaded yet, of the active units kept ready (FULL). */
    public ArrayList<AdGms> getForLoading() {
        ArrayList<AdGms> list = new ArrayList<>();
        for (AdUnitModel unit : units) {
            if (unit.isActive() && unit.getCatchStrategy() == CatchStrategy.FULL) {
                list.addAll(unit.getListGms().getForLoading());
            }
        }
        return list;
    }

    @Nullable
    public AdUnitModel getFirst() {
        return units.isEmpty() ? null : units.get(0);
    }

    /** The ad last shown. */
    @Nullable
    public AdGms getShowing() {
        return showing;
    }

    /** Marks adGms as shown: its ad is used up and will be loaded again. */
    public void setShowing(AdGms adGms) {
        showing = adGms;
        adGms.clear();
    }

    /** Marks adGms, whose ad has just been stored, as ready again after a show. */
    public void setLoaded(AdGms adGms) {
        if (showing == adGms) showing = null;
    }
}
