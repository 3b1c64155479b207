-- Run at every start: drops the guide's programmes that ended more than a day ago.
DELETE FROM schedule WHERE start_time + duration < strftime('%s', 'now') - 86400;
