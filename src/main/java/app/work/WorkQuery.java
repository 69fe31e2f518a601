package app.work;

import java.util.ArrayList;
import java.util.List;

/**
 * A query for work by ids, unique names, tags or states.
 * <p/>
 * At least one id, unique name, tag or state must be given when building a
 * WorkQuery; otherwise {@link Builder#build} throws an exception.
 */
public final class WorkQuery {

    /**
     * Stores the builder's lists themselves, not copies, so later changes to a builder's list also
     * change this query.
     */
    public WorkQuery(Builder builder) {
        mIds = builder.mIds;
        mUniqueNames = builder.mUniqueNames;
        mTags = builder.mTags;
        mStates = builder.mStates;
    }

    public final ArrayList mIds;
    public final ArrayList<String> mUniqueNames;
    public final ArrayList<String> mTags;
    public final ArrayList<WorkItem.State> mStates;

    /**
     * A builder for {@link WorkQuery} objects.
     */
    public static final class Builder {
        /**
         * Creates a new {@link Builder} from an existing list of states.
         *
         * @param states A list of {@link WorkItem.State}
         * @return Returns a builder that includes specified states
         */
        public static Builder fromStates(List<WorkItem.State> states) {
            // Sets all four lists, since build() calls isEmpty() on each and would throw
            // NullPointerException on a null one.
            final Builder builder = new Builder();
            builder.mIds = new ArrayList<>();
            builder.mUniqueNames = new ArrayList<>();
            builder.mTags = new ArrayList<>();
            builder.mStates = new ArrayList<>();
            // Copies the given states into a new list; an empty list makes build() throw.
            builder.mStates.addAll(states);
            return builder;
        }

        public ArrayList mIds;
        public ArrayList<String> mUniqueNames;
        public ArrayList<String> mTags;
        public ArrayList<WorkItem.State> mStates;

        /**
         * Builds a new {@link WorkQuery} object.
         *
         * @return The new WorkQuery object specified by this builder.
         */
        public final WorkQuery build() {
            // Any single non-empty list is enough to build.
            if (mIds.isEmpty()
                    && mUniqueNames.isEmpty()
                    && mTags.isEmpty()
                    && mStates.isEmpty()) {
                throw new IllegalArgumentException(
                        "Must specify ids, uniqueNames, tags or states when building a WorkQuery");
            }
            return new WorkQuery(this);
        }
    }
}
