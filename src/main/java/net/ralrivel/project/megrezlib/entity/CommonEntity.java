package net.ralrivel.project.megrezlib.entity;

import java.io.Serializable;

/**
 * Base of the reply entities. The reply envelope (code/message/data) is read by RequestHelper,
 * so this class declares no fields of its own: subclasses use those names for their own data.
 */
public class CommonEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
