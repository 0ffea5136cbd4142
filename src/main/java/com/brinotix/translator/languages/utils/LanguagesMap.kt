/*
 * Maps short language codes, and language codes with a region suffix, to Android string resource
 * ids for their display names, and exposes both tables through two getters. A lookup with get
 * returns null for any code that is not listed, so an unknown code yields no name rather than an
 * error.
 */
package com.brinotix.translator.languages.utils

import com.brinotix.translator.languages.R

/**
 * Keys are bare codes such as "en" or "ceb". mapOf keeps insertion order, so anything that
 * iterates this map sees entries in the order written here. If a key were repeated, only its last
 * value would be kept.
 */
private val languagesMap = mapOf(
    "af" to R.string.language_af,
    "sq" to R.string.language_sq,
    "am" to R.string.language_am,
    "ar" to R.string.language_ar,
    "hy" to R.string.language_hy,
    "az" to R.string.language_az,
    "eu" to R.string.language_eu,
    "be" to R.string.language_be,
    "bn" to R.string.language_bn,
    "bs" to R.string.language_bs,
    "bg" to R.string.language_bg,
    "ca" to R.string.language_ca,
    "ceb" to R.string.language_ceb,
    "zh" to R.string.language_zh,
    "co" to R.string.language_co,
    "hr" to R.string.language_hr,
    "cs" to R.string.language_cs,
    "da" to R.string.language_da,
    "nl" to R.string.language_nl,
    "en" to R.string.language_en,
    "eo" to R.string.language_eo,
    "et" to R.string.language_et,
    "fi" to R.string.language_fi,
    "fr" to R.string.language_fr,
    "fy" to R.string.language_fy,
    "gl" to R.string.language_gl,
    "ka" to R.string.language_ka,
    "de" to R.string.language_de,
    "el" to R.string.language_el,
    "gu" to R.string.language_gu,
    "ht" to R.string.language_ht,
    "ha" to R.string.language_ha,
    "he" to R.string.language_he,
    "hi" to R.string.language_hi,
    "hm" to R.string.language_hm,
    "hu" to R.string.language_hu,
    "is" to R.string.language_is,
    "ig" to R.string.language_ig,
    "id" to R.string.language_id,
    "ga" to R.string.language_ga,
    "it" to R.string.language_it,
    "ja" to R.string.language_ja,
    "jw" to R.string.language_jw,
    "kn" to R.string.language_kn,
    "kk" to R.string.language_kk,
    "km" to R.string.language_km,
    "ko" to R.string.language_ko,
    "ku" to R.string.language_ku,
    "ky" to R.string.language_ky,
    "lo" to R.string.language_lo,
    "la" to R.string.language_la,
    "lv" to R.string.language_lv,
    "lt" to R.string.language_lt,
    "lb" to R.string.language_lb,
    "mk" to R.string.language_mk,
    "mg" to R.string.language_mg,
    "ms" to R.string.language_ms,
    "ml" to R.string.language_ml,
    "mt" to R.string.language_mt,
    "mi" to R.string.language_mi,
    "mr" to R.string.language_mr,
    "mn" to R.string.language_mn,
    "my" to R.string.language_my,
    "ne" to R.string.language_ne,
    "no" to R.string.language_no,
    "ny" to R.string.language_ny,
    "ps" to R.string.language_ps,
    "fa" to R.string.language_fa,
    "pl" to R.string.language_pl,
    "pt" to R.string.language_pt,
    "pa" to R.string.language_pa,
    "ro" to R.string.language_ro,
    "ru" to R.string.language_ru,
    "sm" to R.string.language_sm,
    "gd" to R.string.language_gd,
    "sr" to R.string.language_sr,
    "st" to R.string.language_st,
    "sn" to R.string.language_sn,
    "sd" to R.string.language_sd,
    "si" to R.string.language_si,
    "sk" to R.string.language_sk,
    "sl" to R.string.language_sl,
    "so" to R.string.language_so,
    "es" to R.string.language_es,
    "su" to R.string.language_su,
    "sw" to R.string.language_sw,
    "sv" to R.string.language_sv,
    "tl" to R.string.language_tl,
    "tg" to R.string.language_tg,
    "ta" to R.string.language_ta,
    "te" to R.string.language_te,
    "th" to R.string.language_th,
    "tr" to R.string.language_tr,
    "uk" to R.string.language_uk,
    "ur" to R.string.language_ur,
    "uz" to R.string.language_uz,
    "vi" to R.string.language_vi,
    "cy" to R.string.language_cy,
    "xh" to R.string.language_xh,
    "yi" to R.string.language_yi,
    "yo" to R.string.language_yo,
    "zu" to R.string.language_zu
)

/**
 * Seven entries, each keyed by a language code, an underscore and an uppercase region, for example
 * "pt_BR". The part before the underscore in every key is also a key in languagesMap, so "pt_BR"
 * and "pt" resolve to different names.
 */
private val regionMap = mapOf(
    "en_AU" to R.string.region_en_AU,
    "en_GB" to R.string.region_en_GB,
    "fr_CA" to R.string.region_fr_CA,
    "pt_PT" to R.string.region_pt_PT,
    "pt_BR" to R.string.region_pt_BR,
    "es_LA" to R.string.region_es_LA,
    "zh_TW" to R.string.region_zh_TW,
)

/**
 * Returns the single shared read-only map itself; no new map is built per call.
 */
fun getLanguagesMap() = languagesMap

/**
 * Returns the shared region table. A plain code such as "en" is not a key here, so bare codes must
 * be looked up in the languages map instead.
 */
fun getRegionMap() = regionMap
