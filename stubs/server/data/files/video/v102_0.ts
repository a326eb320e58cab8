TS segment v102 0
