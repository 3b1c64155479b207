-- Schema of the content provider's database (ethan.db, version 19): one table per provider path.
CREATE TABLE pvr (_id INTEGER PRIMARY KEY AUTOINCREMENT, pvr_id TEXT, downloadlink TEXT, event_id TEXT, service_id TEXT,
    recorded_duration INTEGER, src TEXT, status TEXT, deleted INTEGER DEFAULT 0, keep INTEGER, lock INTEGER,
    serieslinked INTEGER, can_series_link INTEGER, recorded_size INTEGER, failure_reason TEXT,
    last_played_position INTEGER, last_played_time INTEGER, title TEXT, synopsis TEXT, scheduled_start_time INTEGER,
    actual_start_time INTEGER, local_time_offset INTEGER, event_genre TEXT, event_sub_genre TEXT, rating TEXT,
    audio_type TEXT, subtitles INTEGER, audio_description INTEGER, format_3d INTEGER, widescreen INTEGER,
    channel_number TEXT, channel_name TEXT, expiry_time INTEGER, program_uuid TEXT, season_uuid TEXT, series_uuid TEXT,
    pushed_programme_id TEXT, episode_number INTEGER, season_number INTEGER, sla INTEGER, audio_recording INTEGER,
    slo INTEGER, caviewed INTEGER, tso_title TEXT, vod_programme_id TEXT, scheduled_duration INTEGER,
    predicted_size INTEGER, pvod_saved INTEGER, gap_in_recording INTEGER, marketing_message TEXT,
    trailer_available INTEGER, is_child INTEGER, purchase_required INTEGER, boxset_id TEXT, et TEXT,
    programme_imageuri_16x9 TEXT, programme_imageuri_3x4 TEXT, adult INTEGER DEFAULT 0);
CREATE TABLE services (_id INTEGER PRIMARY KEY AUTOINCREMENT, service_id TEXT, channel_number INTEGER, title TEXT,
    genre INTEGER, format TEXT, adult INTEGER DEFAULT 0, service_type TEXT, available_ott INTEGER DEFAULT 0,
    available_broadcast INTEGER);
CREATE TABLE schedule (_id INTEGER PRIMARY KEY AUTOINCREMENT, service_id TEXT, date TEXT, eid TEXT, start_time INTEGER,
    has_children INTEGER, title TEXT, duration INTEGER, synopsis TEXT, event_genre TEXT, event_sub_genre TEXT,
    rating TEXT, audio_type TEXT, subtitles INTEGER, audio_description INTEGER, hd INTEGER, widescreen INTEGER,
    new INTEGER, can_series_link INTEGER, can_book INTEGER, image_uri TEXT, program_uuid TEXT, season_uuid TEXT,
    series_uuid TEXT, episode_number INTEGER, season_number INTEGER, et TEXT);
CREATE TABLE versions (_id INTEGER PRIMARY KEY AUTOINCREMENT, table_name TEXT UNIQUE, document_id TEXT,
    version INTEGER);
CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, pvr_id TEXT, event_id TEXT, crid TEXT, service_id TEXT,
    recorded_duration INTEGER, src TEXT, status TEXT, recorded_size INTEGER, last_played_position INTEGER,
    start_of_credits_marker_milliseconds INTEGER, is_fully_watched INTEGER, last_status_changed_time INTEGER,
    title TEXT, synopsis TEXT, broadcast_time INTEGER, rating TEXT, metadata_rating TEXT, channel_number TEXT,
    channel_name TEXT, expiration_date TEXT, program_uuid TEXT, season_uuid TEXT, series_uuid TEXT,
    episode_name TEXT, episode_number INTEGER, season_number INTEGER, record_id INTEGER, available_size INTEGER,
    available_duration INTEGER, total_size INTEGER, total_duration INTEGER, url TEXT, transaction_id TEXT,
    has_subtitle INTEGER, local_time_offset_seconds INTEGER);
CREATE TABLE ott (_id INTEGER PRIMARY KEY AUTOINCREMENT, programme_id TEXT, uuid TEXT, expiration_date INTEGER DEFAULT -1,
    last_played_position INTEGER, is_fully_watched INTEGER, last_played_timestamp INTEGER,
    last_played_position_server INTEGER, last_played_timestamp_server INTEGER, becs_enriched INTEGER DEFAULT 0);
CREATE TABLE ottdigest (_id INTEGER PRIMARY KEY AUTOINCREMENT, program_uuid TEXT, streamable INTEGER,
    downloadable INTEGER);
CREATE TABLE remote_recordings (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id TEXT UNIQUE, series_linked INTEGER);
CREATE TABLE remote_downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, programme_id TEXT UNIQUE);
CREATE TABLE boxset (_id INTEGER PRIMARY KEY AUTOINCREMENT, boxset_id TEXT, t TEXT, tso TEXT, r TEXT, sy TEXT,
    imageuri_16x9 TEXT, imageuri_3x4 TEXT, renderhints TEXT);
CREATE TABLE bookmark_metadata (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_id TEXT UNIQUE, episode_number INTEGER,
    season_number INTEGER, season_title TEXT, season_uuid TEXT, series_title TEXT, series_uuid TEXT,
    description TEXT, title TEXT, trailer INTEGER, type TEXT, uuid TEXT, uuid_type TEXT, rating TEXT,
    added_time INTEGER, audio_type TEXT, channel_group_id TEXT, channel_group_name TEXT, channel_name TEXT,
    duration INTEGER, start_of_credits_millis INTEGER, has_audio_description INTEGER, has_subtitles INTEGER,
    is_3d INTEGER, programme_id TEXT, provider_id TEXT, provider_name TEXT, service_id TEXT, file_size INTEGER,
    synopsis TEXT, video_type TEXT, download_available_end_time_seconds INTEGER,
    streaming_available_end_time_seconds INTEGER);
