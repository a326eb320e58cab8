TS segment v101 0
