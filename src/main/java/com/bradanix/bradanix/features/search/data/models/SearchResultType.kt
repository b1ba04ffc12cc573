/*
 * Lists the search result kinds, each tied to the string value used in type filters.
 */
package com.bradanix.bradanix.features.search.data.models

enum class SearchResultType(val type: String) {
    all("all"),
    post("post"),
    filePost("file-post"),
    event("event"),
    fileEvent("file-event"),
    comment("comment"),
    fileComment("file-comment"),
    faq("faq"),
    fileFaq("file-faq"),
    quicklink("quicklink"),
    manual("manual"),
    chapter("chapter"),
    fileChapter("file-chapter"),
    folder("folder"),
    fileFolder("file-folder"),
    group("group"),
    user("user"),
    unit("unit"),
    supplier("supplier"),
    fileSupplier("file-supplier");

    companion object {
        /**
         * Checks every value in declared order for an exact, case-sensitive match; an unknown
         * string such as "video" falls back to post instead of failing.
         */
        fun getEnumFromValue(value: String): SearchResultType {
            SearchResultType.values().forEach {
                if (it.type == value) return it
            }
            return SearchResultType.post
        }
    }
}
