/*
 * Items that expose a score and a weight; ScoreEntry stores a label, score and rank but exposes
 * only the score.
 */
package unnamed;

public interface Scorable {
    public double getScore();
    
    public double getWeight();
    
    public static class ScoreEntry {
        @SuppressWarnings("unused")
        private String label;
        private double score;
        @SuppressWarnings("unused")
        private int rank;

        public ScoreEntry(String label, double score, int rank) {
            this.label = label;
            this.score = score;
            this.rank = rank;
        }

        public double getScore() {
            return score;
        }
    }
}
