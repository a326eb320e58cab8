TS segment v100 0
