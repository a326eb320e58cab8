package net.ralrivel.project.megrez.function.team;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.StudyGroupDetailUserEntity;

/**
 * "@" 排在最前，"#" 排在最后，其余按排序键比较
 *
 */
class GroupUserComparator implements Comparator<StudyGroupDetailUserEntity> {
    final GroupDetailHandler owner;

    GroupUserComparator(GroupDetailHandler inst) {
        owner = inst;
    }

    /**
     * Sort keys must not be null. Equal keys give 0; otherwise a left "@" or a right "#" gives -1,
     * a left "#" or a right "@" gives 1, and anything else uses String order.
     */
    @Override
    public int compare(StudyGroupDetailUserEntity lhs, StudyGroupDetailUserEntity rhs) {
        if (lhs.getSortKey().equals(rhs.getSortKey())) {
            return 0;
        }
        if (!lhs.getSortKey().equals("@") && !rhs.getSortKey().equals("#")) {
            return !lhs.getSortKey().equals("#") && !rhs.getSortKey().equals("@") ? lhs.getSortKey().compareTo(rhs.getSortKey()) : 1;
        } else {
            return -1;
        }
    }

}
