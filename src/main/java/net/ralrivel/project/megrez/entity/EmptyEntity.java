package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * An exam arrangement's operateItems: the server sends an object with nothing the app reads.
 */
public class EmptyEntity extends CommonEntity {
}
