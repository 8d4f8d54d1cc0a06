package be.jalrato.myboardbuddy.framework.core.model;

import androidx.annotation.NonNull;

/**
 * The type Replace.
 */
public class Replace {

    private Op[] ops;

    /**
     * Instantiates a new Replace.
     *
     * @param ops the ops
     */
    public Replace(final Op... ops) {
        this.ops = ops;
    }

    /**
     * Exec string.
     *
     * @param text the text
     * @return the string
     */
    public String exec(@NonNull final String text) {

        // An empty op list returns the text unchanged.
        String result = text;
        // Ops run in the given order, each one on the previous op's output.
        for (final Op op : ops) {
            result = op.exec(result);
        }

        return result;
    }

    /**
     * The type Op.
     */
    public static class Op {

        /**
         * The Targets.
         */
        private final String[] targets;

        /**
         * The Replacement.
         */
        private final String replacement;

        /**
         * Instantiates a new Op.
         *
         * @param replacement the replacement
         * @param targets     the targets
         */
        public Op(@NonNull final String replacement,
                  @NonNull final String... targets) {
            this.replacement = replacement;
            this.targets = targets;
        }

        /**
         * Exec string.
         *
         * @param text the text
         * @return the string
         */
        private String exec(@NonNull final String text) {

            String result = text;

            for (final String item : targets) {
                // Every occurrence of each target is replaced, in array order, so a later target
                // also sees earlier replacements. Example: targets "a", "bb" with replacement "b"
                // turn "ab" into "bb" and then into "b".
                result = result.replace(item, replacement);
            }

            return result;
        }
    }
}
