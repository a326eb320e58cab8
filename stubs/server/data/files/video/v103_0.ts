TS segment v103 0
