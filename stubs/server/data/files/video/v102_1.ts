TS segment v102 1
