/*
 * Expands a quiz history list, adding Marker items whose text comes from the map.
 */
package com.draberen.notes.kmp.rag

internal class RagQuizAliasLambda {
    suspend operator fun invoke(list: List<QuizHistory>, map: HashMap<Long, String>): List<QuizHistory> {
        // An empty list gives an empty result, so the -999L marker is never added in that case.
        return list.flatMapIndexed { index, entry ->
            val result = ArrayList<QuizHistory>()
            
            // Position marker at beginning if it's the first item
            if (index == 0 && map.containsKey(-999L)) {
                result.add(QuizHistory.Marker(map[-999L]!!))
            }
            
            if (entry is QuizHistory.QuizHistoryEntry) {
                val id = entry.quiz.id
                if (map.containsKey(id)) {
                    result.add(entry)
                    // The marker follows its entry; with map {5 to "a"}, quiz 5 becomes the entry,
                    // then Marker("a").
                    result.add(QuizHistory.Marker(map[id]!!))
                } else {
                    result.add(entry)
                }
            } else {
                result.add(entry)
            }
            
            result
        }
    }
}
