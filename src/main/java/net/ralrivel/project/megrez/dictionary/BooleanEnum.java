package net.ralrivel.project.megrez.dictionary;

/**
 * 是/否。Stored flags use 1 for true and 2 for false (a pending history row has sync_state 2).
 */
public enum BooleanEnum {
    True(1),
    False(2);

    private final int value;

    BooleanEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
