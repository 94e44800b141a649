/*
 * Counts how many times each distinct element appears in a list, keyed by element in a HashMap.
 */
package com.torvenix.sejourmobile.core.util

object UtilsCollection {
    inline fun <T> countOccurrences(list: List<T>): Map<T, Int> {
        val countMap = HashMap<T, Int>()
        list.forEach { value ->
            countMap[value] = countMap.getOrDefault(value, 0) + 1
        }
        return countMap
    }
}
