/*
 * Lists exam arrangements alongside a total. total is a float with no getter, so only the
 * arrangements list can be read.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class OtsExamListEntity extends CommonEntity {
    private List<OtsArrangementEntity> arrangements;
    private float total;

    public List<OtsArrangementEntity> getArrangements() {
        return arrangements;
    }
}
