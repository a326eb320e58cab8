TS segment v101 1
